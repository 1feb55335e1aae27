/*
 * Extends the base policy risk record with product, ordering and waiver fields. A risk can carry
 * nested waiver risks of the same type.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyRisk;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode(callSuper=false)
@Accessors(chain = true)
@JsonIgnoreProperties(value = {"crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongPolPolicyRiskVo extends PolPolicyRisk{
    @JsonProperty(value = "product_no")
    private String productNo;   //e通保产品代码
    @JsonProperty(value = "risk_order")
    private String riskOrder;   //险种顺序
    @JsonProperty(value = "if_no_careSeries")
    private String ifNoCareSeries;   //总单基于何种原因不承保
    // A recursive list in which each waiver risk may hold its own waivers.
    @JsonProperty(value = "pol_waiver_risk")
    private List<ETongPolPolicyRiskVo> polWaiverRisk; //豁免险种
}
