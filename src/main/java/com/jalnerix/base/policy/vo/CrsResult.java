/*
 * Holds one customer's tax-residency check result: name parts, result code, description and tax
 * records.
 */
package com.jalnerix.base.policy.vo;

import lombok.Data;

import java.util.List;

@Data
public class CrsResult {
	
	 /** 客户姓*/
    private String family_name;
    /** 客户名*/
    private String first_name;
    /** 结果代码*/
    private String reason;
    /** 结果描述*/
    private String reasondescribe;
    /** 税务信息*/
    List<PolTaxVo> pol_policy_tax;
}
