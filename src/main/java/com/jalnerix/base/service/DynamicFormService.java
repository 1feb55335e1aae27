/*
 * Declares two parallel sets of form operations: one over FmTemplate and FmTemplateAttributes, the
 * other over FmTable and FmColumn. Each set has a recursive JSONArray walker, create and update
 * methods, and getters that return ReturnMsg or a JSON String. The walkers return void, so they
 * and the create and update methods share data only through the lists and maps the caller passes
 * in.
 */
package com.jalnerix.base.service;

import com.alibaba.fastjson.JSONArray;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.model.FmTable;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.param.FmRichTextParam;
import com.jalnerix.base.param.FormCreateReqParam;
import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FromJsonReqParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;
import java.util.Map;

public interface DynamicFormService {
	
	List<FmTemplateAttributes> getAttrListJson(FmJsonReqParam fmJsonReqParam);
	
	/**
	 * Returns nothing, so results come back only through dataList and the two maps. templateId and
	 * parentId travel with each call, so a nested call can be given a different parentId.
	 */
	void recursionAttr (JSONArray content,List<FmTemplateAttributes> dataList,Map<String,String> typeMap,String templateId,String parentId,Map<String,String> attrCodeMap );
	
	/**
	 * Takes both the incoming FmTemplate and fmTemplateDb, so the caller must load the stored
	 * template first and pass it alongside.
	 */
	ReturnMsg updateFormTemplate(FmTemplate fmTemplate,FmTemplate fmTemplateDb,List<FmTemplateAttributes> dataList,Map<String,String> typeMap);
	
	ReturnMsg createFormTemplate(FmTemplate fmTemplate,FmTemplate fmTemplateDb,List<FmTemplateAttributes> allOldAttr,Map<String,String> typeMap);
	
	void createDBTable(List<FmTemplateAttributes> attrList,Map<String,String> attrMap,FmTemplate old);

    ReturnMsg createFormTable(FormCreateReqParam formCreateReqParam);

    ReturnMsg getFormListByAppId(GetFormTableParam param);

    ReturnMsg getFormBaseColumnByFormId(String formId);

    List<FmColumn> getTableColumnByFormId(String formId);

    ReturnMsg getFormJsonByFormId(FromJsonReqParam reqParam);

    ReturnMsg getFormJsonByFormId4Limit(FromJsonReqParam reqParam);

    ReturnMsg getFormJsonAndValue(String formId, String instanceId, String authLimit);

    ReturnMsg addFormRichText(FmRichTextParam param);

    ReturnMsg getFormRichText(FmRichTextParam param);

    String getFromJson(FromJsonReqParam reqParam);

    /**
     * Mirrors recursionAttr for FmColumn. Output goes only into columnList and fieldPropertyMap,
     * and parentId is carried through each recursive call.
     */
    void recursionColumn(JSONArray fieldsList, List<FmColumn> columnList, Map<String, String> fieldPropertyMap,
                         String formId, String parentId);

    /**
     * Overloads the one-argument createFormTable. The caller must supply the column list and the
     * String map itself, so Java picks this version by argument count.
     */
    ReturnMsg createFormTable(FormCreateReqParam formCreateReqParam, List<FmColumn> columnList,
                              Map<String, String> fmSqlMap);

    /**
     * Like the three-argument createFormTable, but it also takes the existing FmTable that is
     * being updated.
     */
    ReturnMsg updateFormTable(FormCreateReqParam formCreateReqParam, FmTable fmTable, List<FmColumn> columnList,
                              Map<String, String> fmSqlMap);
}
