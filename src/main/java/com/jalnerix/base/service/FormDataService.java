/*
 * Declares form-data spreadsheet operations: template and data download to a servlet response,
 * upload, import, and saving an FmDataVo.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.vo.FmDataVo;
import com.evvivex.msg.ReturnMsg;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface FormDataService {

	ReturnMsg downloadTemplate(HttpServletResponse response,FmDataVo dataVo);
	
	void downloadExcel(HttpServletResponse response,FmDataVo dataVo);
	
	/**
	 * The upload is tied to a single templateId given as a String.
	 */
	ReturnMsg uploadExcel(MultipartFile multipartFile,String templateId);
	
	ReturnMsg importData(FmDataVo dataVo);
	
	ReturnMsg addOrUpdateFormData(FmDataVo fmDataVo);
}
