/*
 * Holds one contact entry of a party as a bean extending PolPolicyPartyContact, plus a
 * verification result code, message and time. Four field pairs spelled contact_* and contract_*
 * are kept equal by their setters: number with uuid, type, label and value. Data bound under
 * either spelling therefore reads back the same. The label and value getters on the contract_*
 * side read the contact_* fields, which gives the same result only because the setters write both.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyPartyContact;

public class PolicyContract extends PolPolicyPartyContact {

    private String serno;


    private String party_uuid;

    private String contact_order;

    private String contract_no;

    private String contact_uuid;


    private String contact_type;

    private String contract_type;

    private String contact_label;

    private String contract_label;

    private String contact_value;

    private String contract_value;


    private String pol_party_uuid;

    private String crt_date;

    private String mdf_date;

    private String crt_user;

    private String mdf_user;

    private String data_flag;

    private String patch_memo;

    private String is_repeat;

    private String result_code;

    private String result_msg;

    private String verify_time;


    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getContract_no() {
        return contract_no;
    }

    // the contact_* and contract_* fields are aliases and are always set together
    public void setContract_no(String contract_no) {
        this.contact_uuid = contract_no;
        this.contract_no = contract_no;
    }

    public String getContact_uuid() {
        return contact_uuid;
    }

    public void setContact_uuid(String contact_uuid) {
        // Writes contract_no as well, so contract_no and contact_uuid hold the same identifier; of
        // two setter calls, the later one decides both, e.g. setContract_no("C1") then
        // setContact_uuid("C2") leaves both at C2.
        this.contract_no = contact_uuid;
        this.contact_uuid = contact_uuid;
    }

    public String getContact_type() {
        return contact_type;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;

        this.contract_type = contact_type;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        // Writing contact_type here keeps the type pair in step when input arrives under the
        // contract_type name.
        this.contact_type = contract_type;
        this.contract_type = contract_type;
    }

    public String getContact_label() {
        return contact_label;
    }

    public void setContact_label(String contact_label) {
        this.contract_label = contact_label;
        this.contact_label = contact_label;
    }

    /**
     * Returns contact_label, not contract_label; since both label setters assign both fields, the
     * result equals contract_label as long as the fields are only changed through these setters.
     */
    public String getContract_label() {
        return contact_label;
    }

    public void setContract_label(String contract_label) {
        this.contract_label = contract_label;
        this.contact_label = contract_label;
    }

    public String getContact_value() {
        return contact_value;
    }


    public void setContact_value(String contact_value) {
        this.contact_value = contact_value;
        this.contract_value = contact_value;
    }


    /**
     * Reads contact_value for the same reason as the label getter, relying on both value setters
     * writing both fields.
     */
    public String getContract_value() {
        return contact_value;
    }

    public void setContract_value(String contract_value) {
        this.contact_value = contract_value;
        this.contract_value = contract_value;
    }

    public String getContact_order() {
        return contact_order;
    }

    public void setContact_order(String contact_order) {
        this.contact_order = contact_order;
    }

    /**
     * pol_party_uuid is a separate field from party_uuid; neither setter touches the other.
     */
    public String getPol_party_uuid() {
        return pol_party_uuid;
    }

    public void setPol_party_uuid(String pol_party_uuid) {
        this.pol_party_uuid = pol_party_uuid;
    }

    public String getCrt_date() {
        return crt_date;
    }

    public void setCrt_date(String crt_date) {
        this.crt_date = crt_date;
    }

    public String getMdf_date() {
        return mdf_date;
    }

    public void setMdf_date(String mdf_date) {
        this.mdf_date = mdf_date;
    }

    public String getCrt_user() {
        return crt_user;
    }

    public void setCrt_user(String crt_user) {
        this.crt_user = crt_user;
    }

    public String getMdf_user() {
        return mdf_user;
    }

    public void setMdf_user(String mdf_user) {
        this.mdf_user = mdf_user;
    }

    public String getData_flag() {
        return data_flag;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public String getPatch_memo() {
        return patch_memo;
    }

    public void setPatch_memo(String patch_memo) {
        this.patch_memo = patch_memo;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public String getResult_code() {
        return result_code;
    }

    /**
     * result_code, result_msg and verify_time are stored as given, with no aliasing or checks, and
     * only their own getters read them.
     */
    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }
}
