/*
 * Declares the risk-notice operations: add, delete, update and query of a relation record, a
 * map-driven risk search, JSON export of selected notices to the servlet response, and upload from
 * a multipart file. Every method reports its outcome through ReturnMsg.
 */
package com.jalnerix.inform.service;

import com.jalnerix.inform.model.QsnRiskRelation;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IRiskInformService {

    ReturnMsg addRiskInform(QsnRiskRelation riskRelation);

    ReturnMsg deleteRiskInform(String relationUuid);

    ReturnMsg updateRiskInform(QsnRiskRelation riskRelation);

    ReturnMsg queryRiskInform(QsnRiskRelation riskRelation);

    ReturnMsg queryRisks(Map<String, Object> param);

    ReturnMsg exportRiskInformJsons(String[] riskInformUuidList, HttpServletResponse response);

    ReturnMsg exportRiskInformJson(String riskCodeLists, HttpServletResponse response);

    ReturnMsg uploadRiskInform(MultipartFile file);

}
