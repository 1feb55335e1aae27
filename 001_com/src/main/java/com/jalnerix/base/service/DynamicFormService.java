package com.jalnerix.base.service;

import com.alibaba.fastjson.JSONArray;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;
import java.util.Map;

public interface DynamicFormService {
	
	List<FmTemplateAttributes> getAttrListJson(FmJsonReqParam fmJsonReqParam);
	
	/**
	 * Returns void, so its results can only appear in the list and maps passed in, which callers
	 * must create beforehand.
	 */
	void recursionAttr (JSONArray jsonArray,List<FmTemplateAttributes> attrList,Map<String,String> attrMap,String templateId,String type,Map<String,String> attrParentId );
	
	ReturnMsg updateFormTemplate(FmTemplate fmTemplate,FmTemplate old,List<FmTemplateAttributes> attrList,Map<String,String> attrMap);
	
	ReturnMsg createFormTemplate(FmTemplate fmTemplate,FmTemplate old,List<FmTemplateAttributes> attrList,Map<String,String> attrMap);
	
	/**
	 * Returns nothing, so callers get no success or failure value back from table creation.
	 */
	void createDBTable(List<FmTemplateAttributes> attrList,Map<String,String> attrMap,FmTemplate old);
	
}
