/*
 * Carries a tax residence country and a taxpayer identification code as two strings with plain
 * accessors.
 */
package com.jalnerix.base.policy.vo;

import lombok.Data;

/**
 * Lombok keeps the hand-written accessors and still generates equals, hashCode and toString from
 * both fields.
 */
@Data
public class PolTaxVo {
    private String tax_resident_country;
    private String taxpayer_identification_code;

    public String getTax_resident_country() {
        return tax_resident_country;
    }

    public String getTaxpayer_identification_code() {
        return taxpayer_identification_code;
    }

    public void setTax_resident_country(String tax_resident_country) {
        this.tax_resident_country = tax_resident_country;
    }

    public void setTaxpayer_identification_code(String taxpayer_identification_code) {
        this.taxpayer_identification_code = taxpayer_identification_code;
    }

}
