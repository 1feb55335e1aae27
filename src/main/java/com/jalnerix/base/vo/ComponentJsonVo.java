/*
 * Bundles a Component with its tag relations, attributes, an attribute type and embedded flow
 * items, so one object holds a component with its related data.
 */
package com.jalnerix.base.vo;

import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;

import java.util.List;

import lombok.Data;

@Data
public class ComponentJsonVo extends Component {
    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList;
    private List<ComponentAttribute> attributeList;
	/**
	 * This is a single object, not a list like the other three fields.
	 */
	private FmAttributesType attributeType;
	private List<FmEmbedded> embeddedList;

}
