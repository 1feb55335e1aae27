/*
 * Contract for the operation log. assembleRmsOpRecord builds a record from the current request,
 * saveRmsOpRecord inserts it or updates the row by opId, and two methods return filtered lists.
 * getLinkOpJson fills a description template from flow and link data, and save writes a record and
 * then throws.
 */
package com.jalnerix.operation.service;

import com.jalnerix.flow.model.FmProductFlow;
import com.jalnerix.flow.model.FmProductFlowLink;
import com.jalnerix.operation.model.RmsOpRecord;
import com.jalnerix.operation.vo.OpRecordVo;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.rms.model.RmsUser;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;

import javax.servlet.http.HttpServletRequest;

public interface OperationService {

    void save();
    void saveRmsOpRecord(final RmsOpRecord rmsOpRecord,String actionOperation) ;

	ReturnMsg getOpRecords(OpRecordVo record);

	RmsUser getRmsUser(String opUser);

    RmsOpRecord assembleRmsOpRecord(HttpServletRequest httpServletRequest, String bodyString) throws UnsupportedEncodingException, UnknownHostException;

	ReturnMsg getOpRecordList(OpRecordVo record);

	String getLinkOpJson(String opJson, String uuid, FmProductFlow flowDB, FmProductFlowLink flowLinkSave);

}
