/*
 * Declares the operations behind the transformer endpoints: import, export and fetching of the
 * tree, node edit, add, update and delete, lookup by data_uuid, linking and unlinking nodes, and
 * checking and deleting source or target data. Most return a ReturnMsg for the controller to
 * serialize.
 */
package com.jalnerix.base.transformer.service;

import com.jalnerix.base.model.JkDataInfo;
import com.evvivex.msg.ReturnMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface TransformerService {

	/**
	 * Returns the built JSON as a String, whereas the controller's own transToTarget prints it.
	 */
	public String transToTarget() throws IOException;

	public ReturnMsg importTreeStruct(Map<String, Object> param);

	/**
	 * The export goes straight to the given response instead of coming back as a ReturnMsg.
	 */
	public void exportTreeStruct(Map<String, Object> param,HttpServletResponse response);

	public ReturnMsg getTreeStruct(JkDataInfo targetData) ;

	public ReturnMsg eitNode(JkDataInfo jkDataInfo);

	public ReturnMsg addNode(JkDataInfo jkDataInfo);

	public ReturnMsg updateNode(JkDataInfo jkDataInfo);

	public ReturnMsg delNode(ArrayList<String> dataUuids);

	public ReturnMsg queryByDataUUid(String dataUuid);

	ReturnMsg linkNodes(Map<String, Object> param);
	
	ReturnMsg checkDeleteTransformerData(String jkUuid, String dataType, String dataClass);
	
	ReturnMsg deleteTransformerData(String jkUuid, String dataType, String dataClass);

	ReturnMsg cancelLink(JkDataInfo jkDataInfo);
}
