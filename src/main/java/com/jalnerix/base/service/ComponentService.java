/*
 * Declares the operations on Component and ComponentAttribute records, attribute sorting through
 * ComponentAttributeVo, tag-based attribute queries, and JSON export and upload. Every method
 * except exportFindJson returns a ReturnMsg.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.vo.ComponentAttributeTagsVo;
import com.jalnerix.base.vo.ComponentAttributeVo;
import com.evvivex.msg.ReturnMsg;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface ComponentService {

	ReturnMsg queryComponent(Component component);
	
	ReturnMsg addOrUpdateComponent(Component component);
	
	ReturnMsg deleteComponent(Component component);
	
	ReturnMsg queryAttribute(String componentId,String componentType);
	
	ReturnMsg addOrUpdateAttribute(ComponentAttribute componentAttribute);

	ReturnMsg deleteAttribute(String attributeId);
	
	ReturnMsg sortAttribute(ComponentAttributeVo componentAttributeVo);
	
	ReturnMsg queryComponentAttribute(ComponentAttributeTagsVo componentAttributeTagsVo);
	
	/**
	 * This is the only void method here, so exported content can reach the caller only through the
	 * given HttpServletResponse. The component ids arrive as a single String.
	 */
	public void exportFindJson(String componentIds, String componentClass, HttpServletResponse response);
	
	ReturnMsg uploadJson(MultipartFile file);
}
