/*
 * Holds one party address as a bean that extends PolPolicyPartyAddress with its own private
 * fields, read and written through getters and setters. Two pairs of fields act as aliases, and
 * each setter in a pair writes both fields, so readers see the same value whichever name they use.
 * Equality and hashing look only at address type, detailed address, zip code and map coordinates,
 * so addresses can be matched by content across different parties or record numbers.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyPartyAddress;

import java.util.Objects;

public class PolicyAddressVo extends PolPolicyPartyAddress{

    private String serno;


    private String party_uuid;

    private String address_no;

    private String address_uuid;

    private String address_type;

    private String detailed_address;

    private String detailed_address_code;

    private String address_code;

    private String zip_code;

    private String map_coordinates;

    private String crt_date;

    private String mdf_date;

    private String crt_user;

    private String mdf_user;

    private String data_flag;

    private String patch_memo;

    private String address_classes;

    private String country_code;

    private String is_repeat;

    private String town;

    private String village;


    /**
     * Compares content, not identity or record keys: party_uuid, address_no, and the audit dates
     * and users are ignored, so the same street address stored twice under different address_no
     * values compares equal. Objects.equals treats two null fields as matching, so two objects
     * with all four fields null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never equals a
        // PolicyAddressVo even with identical fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PolicyAddressVo that = (PolicyAddressVo) o;
        return Objects.equals(address_type, that.address_type) &&
                Objects.equals(detailed_address, that.detailed_address) &&
                Objects.equals(zip_code, that.zip_code) &&
                Objects.equals(map_coordinates, that.map_coordinates);
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects share a hash code.
     * Changing any of them while the object is a HashMap key or a HashSet element leaves it filed
     * under the old hash, and lookups then miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(address_type, detailed_address, zip_code, map_coordinates);
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getAddress_no() {
        return address_no;
    }

    // address_no and address_uuid are aliases and are always set together
    public void setAddress_no(String address_no) {
        this.address_no = address_no;
        this.address_uuid = address_no;
    }

    public String getAddress_uuid() {
        return address_uuid;
    }

    public void setAddress_uuid(String address_uuid) {
        // Mirrors into address_no, so the last setter called wins for both: setAddress_no("A1")
        // followed by setAddress_uuid("B2") leaves both fields holding B2.
        this.address_uuid = address_uuid;
        this.address_no = address_uuid;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getDetailed_address_code() {
        return detailed_address_code;
    }

    public void setDetailed_address_code(String detailed_address_code) {
        this.detailed_address_code = detailed_address_code;
        this.address_code = detailed_address_code;
    }

    public String getAddress_code() {
        return address_code;
    }

    public void setAddress_code(String address_code) {
        // Kept in step with detailed_address_code the same way as the address number pair, so a
        // mapper filling either column gets the same code back from both getters.
        this.address_code = address_code;
        this.detailed_address_code = address_code;

    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getMap_coordinates() {
        return map_coordinates;
    }

    public void setMap_coordinates(String map_coordinates) {
        this.map_coordinates = map_coordinates;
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

    public String getAddress_classes() {
        return address_classes;
    }

    public void setAddress_classes(String address_classes) {
        this.address_classes = address_classes;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }
}
