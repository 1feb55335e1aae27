/*
 * Holds one image record of a policy party as a bean extending PolPolicyPartyImage, with upload,
 * OCR and selection fields. Two pairs are aliases, image_no with image_uuid and is_upload with
 * image_upload, and each setter of a pair writes both, so data bound under either name reads back
 * the same. The other fields are plain storage with no checks, defaults or conversions, and this
 * class adds no equals or hashCode of its own.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyPartyImage;

public class PolicyImageVo extends PolPolicyPartyImage {

    private String serno;


    private String image_no;

    private String image_uuid;

    private String policy_uuid;

    private String party_uuid;

    private String image_type;

    private String image_page;

    private String file_no;

    private String is_upload;

    private String image_upload;

    private String crt_date;

    private String mdf_date;

    private String crt_user;

    private String mdf_user;

    private String data_flag;

    private String patch_memo;

    private String image_detail_type;

    private String is_ocr_result;

    private String image_source;

    private String party_type_text;

    private String id_type_chosen;

    private String id_form_chosen;

    private String chosen_party_uuid;


    public String getImage_no() {
        return image_no;
    }

    // image_no and image_uuid are aliases and are always set together
    public void setImage_no(String image_no) {
        this.image_no = image_no;
        this.image_uuid = image_no;
    }


    public String getImage_uuid() {
        return image_uuid;
    }

    public void setImage_uuid(String image_uuid) {
        // Mirrors into image_no; with mixed calls the later one wins for both, e.g.
        // setImage_no("I1") then setImage_uuid("I2") leaves both at I2.
        this.image_uuid = image_uuid;
        this.image_no = image_uuid;
    }

    public String getPolicy_uuid() {
        return policy_uuid;
    }

    public void setPolicy_uuid(String policy_uuid) {
        this.policy_uuid = policy_uuid;
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getImage_page() {
        return image_page;
    }

    /**
     * image_page is kept as a string with no parsing, so its contents are not checked here.
     */
    public void setImage_page(String image_page) {
        this.image_page = image_page;
    }

    public String getFile_no() {
        return file_no;
    }

    /**
     * file_no is independent of image_no; setting one does not change the other, unlike the
     * image_no and image_uuid pair.
     */
    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public String getIs_upload() {
        return is_upload;
    }

    /**
     * Also sets image_upload, so the upload flag reads the same from getIs_upload and
     * getImage_upload; passing null here clears both.
     */
    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
        this.image_upload = is_upload;
    }

    public String getImage_upload() {
        return image_upload;
    }

    public void setImage_upload(String image_upload) {
        // Mirrors into is_upload in the same way, so whichever of the two upload setters runs last
        // decides both fields.
        this.image_upload = image_upload;
        this.is_upload = image_upload;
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

    public String getImage_detail_type() {
        return image_detail_type;
    }

    public void setImage_detail_type(String image_detail_type) {
        this.image_detail_type = image_detail_type;
    }

    public String getIs_ocr_result() {
        return is_ocr_result;
    }

    /**
     * is_ocr_result is plain storage with no link to any other field, unlike the upload and number
     * pairs.
     */
    public void setIs_ocr_result(String is_ocr_result) {
        this.is_ocr_result = is_ocr_result;
    }

    public String getImage_source() {
        return image_source;
    }

    public void setImage_source(String image_source) {
        this.image_source = image_source;
    }

    public String getParty_type_text() {
        return party_type_text;
    }

    public void setParty_type_text(String party_type_text) {
        this.party_type_text = party_type_text;
    }

    public String getId_type_chosen() {
        return id_type_chosen;
    }

    /**
     * The three *_chosen fields are independent: setting chosen_party_uuid does not change
     * party_uuid, and the chosen id type is kept apart from image_type.
     */
    public void setId_type_chosen(String id_type_chosen) {
        this.id_type_chosen = id_type_chosen;
    }

    public String getId_form_chosen() {
        return id_form_chosen;
    }

    public void setId_form_chosen(String id_form_chosen) {
        this.id_form_chosen = id_form_chosen;
    }

    public String getChosen_party_uuid() {
        return chosen_party_uuid;
    }

    public void setChosen_party_uuid(String chosen_party_uuid) {
        this.chosen_party_uuid = chosen_party_uuid;
    }

}
