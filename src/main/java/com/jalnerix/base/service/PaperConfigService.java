/*
 * Declares QsnPaper query, deletion, JSON export to a response, file upload, and cache lookup,
 * removal and detail by paper and template id.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.vo.PaperQueryVo;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface PaperConfigService {
	
	public ReturnMsg queryPaper(PaperQueryVo paperQueryVo);
	
	/**
	 * Parameters arrive as an untyped Map<String, Object>.
	 */
	public ReturnMsg deletePaper(Map<String,Object> map);
	
	public void exportJson(String paperUuids,HttpServletResponse response);
	
	ReturnMsg uploadPaper(MultipartFile file);
	
	public ReturnMsg queryPaperCache(QsnPaper qsnPaper);
	
	/**
	 * The cache entry is identified by the pair paperUuid and fmTemplateId.
	 */
	public ReturnMsg cachePaperRemove(String paperUuid, String fmTemplateId);
	
	public ReturnMsg queryPaperDetail(String paperUuid, String fmTemplateId);

}
