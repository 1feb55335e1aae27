/*
 * Declares the service contract for components and their attributes: create-or-update, delete by
 * id, several queries, attribute reordering and switching a component's seniority flag, each
 * answered with a ReturnMsg.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.param.ComponentAttributeParam;
import com.jalnerix.base.param.TComponentParam;
import com.jalnerix.base.utils.BasePage;
import com.evvivex.msg.ReturnMsg;

public interface ComponentService {

    ReturnMsg addOrUpdateComponent(TComponentParam param);

    ReturnMsg addOrUpdateAttribute(ComponentAttributeParam param);

    ReturnMsg deleteComponent(String componentId);

    ReturnMsg deleteAttribute(String attributeId);

    ReturnMsg queryComponent();

    ReturnMsg queryCustomizing(String attributeId);

    ReturnMsg queryAttribute(String attributeId);

    ReturnMsg queryComponentAttribute();

    /**
     * Takes the moved item's id and offset together with a neighbour's id and offset; what the
     * offsets mean is left to the implementation.
     */
    ReturnMsg sortAttribute(String id, int offset, String neighborId, int neighborOffset);

    ReturnMsg queryCustomizedComponent();

    ReturnMsg queryCustomizedList(BasePage param);

    ReturnMsg changeIsSenior(String isSenior, String componentId);

    ReturnMsg getComponentOptionsByType(String type);
}
