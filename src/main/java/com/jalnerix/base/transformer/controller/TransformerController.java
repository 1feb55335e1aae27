/*
 * Exposes the /transformer POST endpoints for the mapping tree. Most handlers read request
 * parameters or map the request onto a JkDataInfo, delegate to TransformerService and return the
 * ReturnMsg as JSON through RequestUtils.return2Json. exportTreeStruct instead hands the
 * HttpServletResponse to the service. The two delete endpoints require jkUuid, dataType and
 * dataClass before calling the service. transToTarget works on its own with the repository: it
 * loads nodes, attaches each node's mapping rule and source data, and prints the JSON that
 * TreeBuilder fills from a parsed input file.
 */
package com.jalnerix.base.transformer.controller;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jalnerix.base.model.JkDataInfo;
import com.jalnerix.base.model.JkMappingRule;
import com.jalnerix.base.transformer.service.TransformerService;
import com.jalnerix.base.transformer.util.TreeBuilder;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 数据转换
 */
@RestController
@RequestMapping("/transformer")
public class TransformerController  {

	/**
	 * Only transToTarget uses this repository directly; every other endpoint goes through
	 * transformerService.
	 */
	@Autowired
	private AbsModelRepository dao;
    /**
     * Holds the business logic behind every endpoint except the direct lookups in transToTarget.
     */
    @Autowired
    private TransformerService transformerService;

    /**
     * Builds a target JSON from an input JSON file and prints it. Nothing is returned to the
     * caller.
     */
    @PostMapping("/transToTarget.serv")
	public void transToTarget() throws IOException {
    	// The input is read as UTF-8 and parsed once. TreeBuilder then runs every JsonPath read
    	// against this single DocumentContext.
    	String path="D:\\ideawork\\gitlab\\nms\\nms-page-conf\\src\\main\\java\\com\\newtouch\\base\\transformer\\jsonFile\\areaSimple.json";
    	String inputJson= FileUtils.readFileToString(new File(path),"utf-8");
    	DocumentContext context=JsonPath.parse(inputJson);
   		// This query model is filtered by equality on JK_UUID with a fixed value. findAll returns
   		// every node of that tree as a flat list, linked through upNode.
   		JkDataInfo data=JkDataInfo.n();
   		data.setJkUuid("123");
   		data.where().addEq(JkDataInfo.JK_UUID,data.getJkUuid());
   	    List<JkDataInfo> nodes= dao.findAll(data);
		// Each node gets the mapping rule whose target is that node. TreeBuilder later reads
		// values through these rules.
		for(JkDataInfo node : nodes){
			JkMappingRule mappingRule = JkMappingRule.n();
			mappingRule.setTargetDataUuid(node.getDataUuid());
			mappingRule.where().addEq(JkMappingRule.TARGET_DATA_UUID,node.getDataUuid());
			JkMappingRule rule1 = (JkMappingRule) dao.findOne(mappingRule);
			// A node with no rule is skipped and keeps no rule. It still stays in the list passed
			// to TreeBuilder.
			if(rule1 == null) {
				continue;
			}
			node.setJkMappingRule(rule1);
			// The rule's source data record is looked up by sourceDataUuid and attached to the
			// rule itself, not to the node.
			JkDataInfo sourceDataInfo1 = (JkDataInfo) dao.findOne(JkDataInfo.n().where().addEq(JkDataInfo.DATA_UUID, rule1.getSourceDataUuid()).model());
			rule1.setSourceDataInfo(sourceDataInfo1);
		}
   	    // Rules must be attached before this call, because the builder reads getJkMappingRule on
   	    // leaf nodes and on List parents.
   	    String json=new TreeBuilder().buildTreeWithValue(nodes,context);
   	    System.out.println(json);
	}

    /**
     * @apiDescription
     * 	<p>描述：转换规则导入</p>
     * @apiTitle
     * 	<p>标题：转换规则导入</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数
     * @apiReturnObject {String} ReturnMsg的JSON
     */
	@PostMapping("/importTreeStruct.do")
    public String saveTreeStruct(HttpServletRequest request){
		// The whole parameter map goes to the service, and the service does any validation.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		ReturnMsg msg = transformerService.importTreeStruct(param);
        return RequestUtils.return2Json(msg);
    }

	/**
     * @apiDescription
     * 	<p>描述：转换规则导出</p>
     * @apiTitle
     * 	<p>标题：转换规则导出</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数
     * @apiReturnObject {void} void
     */
    @PostMapping("/exportTreeStruct.do")
    public void exportTreeStruct(HttpServletRequest request,HttpServletResponse response) {
		// The service writes the export directly into the response, so this method returns
		// nothing.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
        transformerService.exportTreeStruct(param,response);
    }
	
	
    /**
     * @apiDescription
     * 	<p>描述：获取树结构</p>
     * @apiTitle
     * 	<p>标题：获取树结构</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数
     * @apiReturnObject {String} ReturnMsg的JSON
     */
	@PostMapping("/getTreeStruct.do")
    public String getTreeStruct(HttpServletRequest request){
		// Request fields are bound onto a JkDataInfo, which the service uses to choose the tree.
		JkDataInfo targetData =  (JkDataInfo) RequestUtils.getRequestMap(request, JkDataInfo.class);
		ReturnMsg msg = transformerService.getTreeStruct(targetData);
        return RequestUtils.return2Json(msg);
    }



    /**
     * @apiDescription
     * 	<p>描述：编辑当前节点信息</p>
     * @apiTitle
     * 	<p>标题：编辑当前节点信息</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数
     * @apiReturnObject {String} ReturnMsg的JSON
     */
	@PostMapping("/editNode.do")
    public String eitNode(HttpServletRequest request){
		// The request is bound onto a JkDataInfo and passed as is to the service method eitNode.
		JkDataInfo jkDataInfo =  (JkDataInfo) RequestUtils.getRequestMap(request, JkDataInfo.class);
		ReturnMsg msg =  transformerService.eitNode(jkDataInfo);
        return RequestUtils.return2Json(msg);
    }
	
	/**
     * @apiDescription
     * 	<p>描述：删除节点</p>
     * @apiTitle
     * 	<p>标题：删除节点</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数 data_uuids
     * @apiReturnObject {String} ReturnMsg的JSON
     */
	@PostMapping("/delNode.do")
    public String delNode(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The cast requires data_uuids to arrive as an ArrayList. Any other type throws
		// ClassCastException, and a missing key passes null to the service.
		ArrayList<String> dataUuids = (ArrayList<String>) param.get("data_uuids");
		ReturnMsg msg =  transformerService.delNode(dataUuids);
        return RequestUtils.return2Json(msg);
    }
	
	/**
     * @apiDescription
     * 	<p>描述：根据data_uuid查询信息</p>
     * @apiTitle
     * 	<p>标题：根据data_uuid查询信息</p>
     * 
     * @apiParam  {HttpServletRequest} request 请求参数 data_uuid
     * @apiReturnObject {String} ReturnMsg的JSON
     */
	@PostMapping("/queryByDataUUid.do")
    public String queryByDataUUid(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// data_uuid must be a String or the cast fails. A missing key passes null.
		String dataUuid = (String)param.get("data_uuid");
		ReturnMsg msg =  transformerService.queryByDataUUid(dataUuid);
        return RequestUtils.return2Json(msg);
    }

    /**
     * Passes the whole parameter map to the service, which reads the link details itself.
     */
    @PostMapping("/linkNodes.do")
    public String linkNodes(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        ReturnMsg msg = transformerService.linkNodes(param);
        return RequestUtils.return2Json(msg);
    }
    
    @PostMapping("/cancelLink.do")
    public String cancelLink(HttpServletRequest request) {
		// The request is bound onto a JkDataInfo that identifies the link to cancel.
		JkDataInfo jkDataInfo =  (JkDataInfo) RequestUtils.getRequestMap(request, JkDataInfo.class);
		ReturnMsg msg = transformerService.cancelLink(jkDataInfo);
        return RequestUtils.return2Json(msg);
    }
    
    /**
     * @api {post} checkDeleteTransformerData.do
     * @apiDescription
     * <p>描述：检查删除内容信息</p>
     * @apiTitle
     * <p>标题：检查删除内容信息</p>
     * @apiReturnObject {String} ReturnMsg的JSON
     */
    @PostMapping("/checkDeleteTransformerData.do")
    public String checkDeleteTransformerData(HttpServletRequest request) {
    	// The three parameters are checked in the order jkUuid, dataType, dataClass. The first one
    	// StrUtils.isNull rejects throws a BusinessException, and the service is never called.
    	RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        String jkUuid = (String) param.get("jkUuid");
        if (StrUtils.isNull(jkUuid)) {
            throw new BusinessException("入参jkUuid为空,请联系管理员");
        }
        String dataType = (String) param.get("dataType");
        if (StrUtils.isNull(dataType)) {
            throw new BusinessException("入参dataType为空,请联系管理员");
        }
        String dataClass = (String) param.get("dataClass");
        if (StrUtils.isNull(dataClass)) {
            throw new BusinessException("入参dataClass为空，请联系管理员");
        }
        ReturnMsg msg = transformerService.checkDeleteTransformerData(jkUuid, dataType, dataClass);
        return RequestUtils.return2Json(msg);
    }
    
    /**
     * @api {post} deleteTransformerData.do
     * @apiDescription
     * <p>描述：删除源数据/目标数据</p>
     * @apiTitle
     * <p>标题：删除源数据/目标数据</p>
     * @apiReturnObject {String} ReturnMsg的JSON
     */
    @PostMapping("/deleteTransformerData.do")
    public String deleteSourceData(HttpServletRequest request) {
        // Needs the same three parameters as checkDeleteTransformerData, with identical checks and
        // messages, so a check call and the matching delete take the same inputs.
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        String jkUuid = (String) param.get("jkUuid");
        if (StrUtils.isNull(jkUuid)) {
            throw new BusinessException("入参jkUuid为空,请联系管理员");
        }
        String dataType = (String) param.get("dataType");
        if (StrUtils.isNull(dataType)) {
            throw new BusinessException("入参dataType为空,请联系管理员");
        }
        String dataClass = (String) param.get("dataClass");
        if (StrUtils.isNull(dataClass)) {
            throw new BusinessException("入参dataClass为空，请联系管理员");
        }
        ReturnMsg msg = transformerService.deleteTransformerData(jkUuid, dataType, dataClass);
        return RequestUtils.return2Json(msg);
    }
}
