/*
 * Bundles a form's JSON definition and saved value with its template and instance ids, its form
 * and attribute rule maps, and optional questionnaire paper and collection data into one
 * serializable object.
 */
package com.jalnerix.base.vo;

import com.jalnerix.base.model.QsnPaper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class FmJsonAndValueVo implements Serializable {

	private static final long serialVersionUID = -4127567695016220906L;

	private String formJson;

	private String formValue;

	private String templateId;
	
	private String instanceId;

	private List<Map<String, Object>> formRules;

	private List<Map<String, Object>> attrRules;

	private QsnPaper paperDetails;

	private FmCollectionRespVo fmCollection;
}
