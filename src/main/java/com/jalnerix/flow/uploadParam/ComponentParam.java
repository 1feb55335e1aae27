/*
 * Parses a JSON array of Component rows and replaces the stored rows that share their component
 * ids: updateComponent deletes every row whose id appears in the parsed list, then saves the list.
 */
package com.jalnerix.flow.uploadParam;

import com.jalnerix.base.model.Component;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;

import java.util.List;
import java.util.stream.Collectors;

public class ComponentParam {

    private AbsModelRepository dao  = SpringContext.getBean(AbsModelRepository.class);

    private List<Component> component;

    public ComponentParam(String txtStr) {

        component =  JsonUtils.json2List(txtStr, Component.class);
    }

    public void updateComponent() {
        // Deleting first makes the save act as insert-or-replace keyed on component id.
        dao.delete(Component.n().where().addIn(Component.COMPONENT_ID,
                component.stream().map(Component::getComponentId).collect(Collectors.toList())).model());
        dao.save(component);
    }


}
