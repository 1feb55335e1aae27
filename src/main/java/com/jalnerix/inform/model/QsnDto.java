/*
 * Jackson-bound data holder for questionnaire data: a top-level record with user, environment,
 * token and policy fields carries a list of parties, each with identity fields plus lists of risk
 * numbers and questionnaire papers. Lombok generates accessors, equals/hashCode and toString for
 * each class, and JSON keys come from the @JsonProperty names, which mix snake_case and camelCase.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class QsnDto {
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class RiskInfo {
        @JsonProperty("risk_no")
        private String riskNo;//险种号码
    }
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class PartyInfo {
        @JsonProperty("party_uuid")
        private String partyUuid;
        @JsonProperty("party_type")
        private String partyType;
        @JsonProperty("name")
        private String name;//被保人姓名
        @JsonProperty("sex")
        private String sex;//被保人性别
        @JsonProperty("birthday")
        private String birthday;//被保人出生年月日
        @JsonProperty("certType")
        private String certType;//被保人证件类型
        @JsonProperty("certNumber")
        private String certNumber;//被保人证件号码
        @JsonProperty("risks")
        private List<RiskInfo> risks;
        @JsonProperty("qsnPapers")
        private List<PaperInfoListObj> qsnPapers;
    }
    /**问卷编号**/
    private String paperNo;
    @JsonProperty("userCode")
    private String userCode;//用户账号
    @JsonProperty("deployed_env")
    private String deployedEnv;//保单原环境
    /**
     * The annotation pins the key to xAuthToken; the generated toString also prints this token's
     * value.
     */
    @JsonProperty("xAuthToken")
    private String xAuthToken;
    @JsonProperty("policy_uuid")
    private String policyUuid;
    @JsonProperty("partyInfoList")
    private List<PartyInfo> partyInfoList;
    @JsonProperty("result_str")
    private String resultStr;//结果字段
}
