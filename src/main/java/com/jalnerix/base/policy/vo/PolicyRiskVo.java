/*
 * Extends PolPolicyRisk with the uuid of the owning party, which Jackson reads and writes as
 * own_party_uuid. Equality, hash code and text form look only at that uuid and ignore every
 * inherited field, so two risks with the same owner compare equal.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyRisk;

public class PolicyRiskVo
  extends PolPolicyRisk
{
  @JsonProperty("own_party_uuid")
  private String own_party_uuid;
  
  public String getOwn_party_uuid()
  {
    return this.own_party_uuid;
  }
  
  @JsonProperty("own_party_uuid")
  public void setOwn_party_uuid(String own_party_uuid)
  {
    this.own_party_uuid = own_party_uuid;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PolicyRiskVo)) {
      return false;
    }
    PolicyRiskVo other = (PolicyRiskVo)o;
    // Calling canEqual on the other object lets a subclass that overrides canEqual refuse
    // equality, which keeps equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    Object this$own_party_uuid = getOwn_party_uuid();Object other$own_party_uuid = other.getOwn_party_uuid();return this$own_party_uuid == null ? other$own_party_uuid == null : this$own_party_uuid.equals(other$own_party_uuid);
  }
  

  protected boolean canEqual(Object other)
  {
    return other instanceof PolicyRiskVo;
  }
  
  public int hashCode()
  {
    // Starts from 1, multiplies by 59, then adds the uuid's hash, or 43 for null. A null owner
    // therefore always hashes to 102.
    int PRIME = 59;int result = 1;Object $own_party_uuid = getOwn_party_uuid();result = result * 59 + ($own_party_uuid == null ? 43 : $own_party_uuid.hashCode());return result;
  }
  
  public String toString()
  {
    return "PolicyRiskVo(own_party_uuid=" + getOwn_party_uuid() + ")";
  }
}
