/*
 * Declares creation, update, deletion, listing, JSON export and upload of FmCollection records.
 * Every method except the void export returns a ReturnMsg.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.vo.FmCollectionVo;
import com.evvivex.msg.ReturnMsg;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface FormCollectionService {

	ReturnMsg addOrUpdateCollection(FmCollection fmCollection);
	
	/**
	 * Takes the ids as one String, whereas exportFindJson takes a String array.
	 */
	ReturnMsg deleteCollection(String collIds);
	
	ReturnMsg queryCollectionList(FmCollectionVo fmCollectionVo);
	
	ReturnMsg queryAllCollectionList();
	
	public void exportFindJson(String[] collectionIds, HttpServletResponse response);
	
	ReturnMsg uploadCollection(MultipartFile file);

}
