/*
 * Declares the flow-management operations: listing flows, adding, updating, copying and deleting
 * them, and checking relations before a delete. It also covers exporting and importing flow files,
 * maintaining tag relations, querying child flows and changing flow state. Every method returns
 * the shared ReturnMsg envelope except getMaterial, which returns a MaterialDataList directly.
 */
package com.jalnerix.flow.service;

import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.param.AddTagsRelationParam;
import com.jalnerix.flow.param.DeleteFmFlowParam;
import com.jalnerix.flow.param.MaterialDataList;
import com.jalnerix.flow.param.QueryChildFlowParam;
import com.jalnerix.flow.param.QueryFmFlowParam;
import com.jalnerix.flow.param.UpdateStateParam;
import com.jalnerix.flow.vo.FmFlowCopyVo;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IFmFlowService {

    /**
     * The collection id is passed apart from the query parameters.
     */
    ReturnMsg queryFmFlowList(QueryFmFlowParam queryFmFlowParam, String collId);

    ReturnMsg insertFmFlow(FmFlow fmFlow);

    ReturnMsg updateFmFlow(FmFlow fmFlow);

    ReturnMsg queryFlowRelate(DeleteFmFlowParam param);

    ReturnMsg deleteFmFlow(DeleteFmFlowParam param);

    /**
     * Takes the servlet response, so an implementation can write the export to it instead of only
     * returning data.
     */
    ReturnMsg exportFlowJson(String[] flowUids, HttpServletResponse response);

    ReturnMsg exportNew(String[] flowUuids, HttpServletResponse response);

    MaterialDataList getMaterial(Map<String, Object> params);

    /**
     * Takes the uploaded file as a multipart part, the same form that exportNew's counterpart
     * import, uploadFlowNew, uses.
     */
    ReturnMsg uploadFlow(MultipartFile file);

    ReturnMsg uploadFlowNew(MultipartFile file);

    ReturnMsg copyFmFlow(FmFlowCopyVo copyVo);

    ReturnMsg addTagsRelation(AddTagsRelationParam addTagsRelationParam);

    ReturnMsg deleteTagsRelation(AddTagsRelationParam addTagsRelationParam);

    ReturnMsg queryProductFmFlowList(QueryFmFlowParam qParam);

    ReturnMsg addTagsRelationsList(AddTagsRelationParam addTagsRelationParam);

    ReturnMsg addTagsRelationList(AddTagsRelationParam addTagsRelationParam);

    ReturnMsg queryAllChildFlow(QueryChildFlowParam queryChildFlowParam);

    ReturnMsg updateFlowState(UpdateStateParam updateStateParam);

    ReturnMsg checkChildFlow(String childFlowUuid, String flowUuid);
}
