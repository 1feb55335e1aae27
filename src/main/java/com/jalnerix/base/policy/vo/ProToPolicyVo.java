/*
 * Carries one application: the inherited policy fields plus its parties and the links between
 * them. Both lists are stored and returned by reference.
 */
package com.jalnerix.base.policy.vo;

import lombok.Data;

import java.util.List;

/**
 * @Description 投保信息Vo
 */
@Data
public class ProToPolicyVo extends PolPolicyVo {

    /**
     * 当事人信息List
     */
    private List<ProToPartyVo> parties;
    /**
     * 当事人关系 信息List
     */
    private List<PolPartyRelationVo> partyRelations;


    /**
     * Lombok generates no accessors that already exist, so these explicit methods are the ones
     * used.
     */
    public List<ProToPartyVo> getParties() {
        return parties;
    }

    public List<PolPartyRelationVo> getPartyRelations() {
        return partyRelations;
    }

    public void setParties(List<ProToPartyVo> parties) {
        this.parties = parties;
    }

    public void setPartyRelations(List<PolPartyRelationVo> partyRelations) {
        this.partyRelations = partyRelations;
    }

}
