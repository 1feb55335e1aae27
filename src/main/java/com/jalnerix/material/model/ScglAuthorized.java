/*
 * Maps rows of the scgl_authorized table, each tied to a material through material_id. Each field
 * is linked to a column by Column and to a snake_case JSON key by JsonProperty. Each setter
 * assigns its field, reports the matching static Field constant to the shared Where instance via
 * setChangeColumn, and returns this so calls chain. Query building goes through where(),
 * groupBy(), select and setOrderBy, which also return this model's own type. checkValue is
 * separate from the setters and gathers length and presence failures into one Return.
 */
package com.jalnerix.material.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "scgl_authorized")
public class ScglAuthorized extends AbsModel {

	/**
	 * Used by n().
	 */
	public ScglAuthorized() {
	}

	/**
	 * true代表需要在新增或改变时 追加新的where条件
	 */
	public ScglAuthorized(boolean appendWhere) {
		// Passes the flag to AbsModel. The where and groupby fields below are initialized only
		// after this super call returns.
		super(appendWhere);
	}

	// authorization_date 
	@Column(name = "authorization_date")
	@JsonProperty("authorization_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private java.sql.Timestamp  authorizationDate;
	
	// authorization_id 
	@Column(name = "authorization_id")
	@JsonProperty("authorization_id")
	private String authorizationId;
	
	// authorized_usage 
	@Column(name = "authorized_usage")
	@JsonProperty("authorized_usage")
	private String authorizedUsage;
	
	// certificate_file_name 
	@Column(name = "certificate_file_name")
	@JsonProperty("certificate_file_name")
	private String certificateFileName;
	
	// certificate_file_path 
	@Column(name = "certificate_file_path")
	@JsonProperty("certificate_file_path")
	private String certificateFilePath;
	
	// certificate_number 
	@Column(name = "certificate_number")
	@JsonProperty("certificate_number")
	private String certificateNumber;
	
	// expiration_date 
	@Column(name = "expiration_date")
	@JsonProperty("expiration_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private java.sql.Timestamp  expirationDate;
	
	// issuing_authority 
	@Column(name = "issuing_authority")
	@JsonProperty("issuing_authority")
	private String issuingAuthority;
	
	// material_id 
	@Column(name = "material_id")
	@JsonProperty("material_id")
	private String materialId;
	
	// patch_memo 
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	

	
	/**
	 * Every check runs regardless of earlier failures, so one call can invoke setFailMsg several
	 * times on the same Return; how repeated messages combine is up to Return. Limits apply to the
	 * length of the value from StrUtils.trimStr: 64 for authorizationId, certificateNumber and
	 * materialId, 32 for authorizedUsage, 128 for the file name, file path and issuingAuthority,
	 * and 1024 for patchMemo. The two dates are not checked. For example, a 70-character
	 * materialId produces the message ending 实际为[70]位.
	 */
	public Return checkValue() {
		Return ret = new Return();
		String authorizationId = StrUtils.trimStr(this.authorizationId);
		if (authorizationId.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为[" + authorizationId.length() + "]位");
		}
		// The emptiness test uses StrUtils.isNull on the raw field rather than the trimmed copy,
		// and it runs after the length test. Only authorizationId and materialId are checked this
		// way.
		if (StrUtils.isNull(this.authorizationId)) {
			ret.setFailMsg("[]不能为空");
		}
		String authorizedUsage = StrUtils.trimStr(this.authorizedUsage);
		if (authorizedUsage.length() > 32) {
			ret.setFailMsg("[]不能超过[32]位，实际为[" + authorizedUsage.length() + "]位");
		}
		String certificateFileName = StrUtils.trimStr(this.certificateFileName);
		if (certificateFileName.length() > 128) {
			ret.setFailMsg("[]不能超过[128]位，实际为[" + certificateFileName.length() + "]位");
		}
		String certificateFilePath = StrUtils.trimStr(this.certificateFilePath);
		if (certificateFilePath.length() > 128) {
			ret.setFailMsg("[]不能超过[128]位，实际为[" + certificateFilePath.length() + "]位");
		}
		String certificateNumber = StrUtils.trimStr(this.certificateNumber);
		if (certificateNumber.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为[" + certificateNumber.length() + "]位");
		}
		String issuingAuthority = StrUtils.trimStr(this.issuingAuthority);
		if (issuingAuthority.length() > 128) {
			ret.setFailMsg("[]不能超过[128]位，实际为[" + issuingAuthority.length() + "]位");
		}
		String materialId = StrUtils.trimStr(this.materialId);
		if (materialId.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为[" + materialId.length() + "]位");
		}
		if (StrUtils.isNull(this.materialId)) {
			ret.setFailMsg("[]不能为空");
		}
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024) {
			ret.setFailMsg("[]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		}
		return ret;
	}

	public ScglAuthorized setAuthorizationDate(java.sql.Timestamp authorizationDate){
		this.authorizationDate = authorizationDate;
		// The column is marked changed only through this call, so assigning a field directly,
		// without its setter, leaves no change mark on the Where instance.
		this.where().setChangeColumn(AUTHORIZATION_DATE);
		return this;
	}
	
	public java.sql.Timestamp getAuthorizationDate(){
		return this.authorizationDate;
	}
	public ScglAuthorized setAuthorizationId(String authorizationId){
		this.authorizationId = authorizationId;
		this.where().setChangeColumn(AUTHORIZATION_ID);
		return this;
	}
	
	public String getAuthorizationId(){
		return this.authorizationId;
	}
	public ScglAuthorized setAuthorizedUsage(String authorizedUsage){
		this.authorizedUsage = authorizedUsage;
		this.where().setChangeColumn(AUTHORIZED_USAGE);
		return this;
	}
	
	public String getAuthorizedUsage(){
		return this.authorizedUsage;
	}
	public ScglAuthorized setCertificateFileName(String certificateFileName){
		this.certificateFileName = certificateFileName;
		this.where().setChangeColumn(CERTIFICATE_FILE_NAME);
		return this;
	}
	
	public String getCertificateFileName(){
		return this.certificateFileName;
	}
	public ScglAuthorized setCertificateFilePath(String certificateFilePath){
		this.certificateFilePath = certificateFilePath;
		this.where().setChangeColumn(CERTIFICATE_FILE_PATH);
		return this;
	}
	
	public String getCertificateFilePath(){
		return this.certificateFilePath;
	}
	public ScglAuthorized setCertificateNumber(String certificateNumber){
		this.certificateNumber = certificateNumber;
		this.where().setChangeColumn(CERTIFICATE_NUMBER);
		return this;
	}
	
	public String getCertificateNumber(){
		return this.certificateNumber;
	}
	public ScglAuthorized setExpirationDate(java.sql.Timestamp expirationDate){
		this.expirationDate = expirationDate;
		this.where().setChangeColumn(EXPIRATION_DATE);
		return this;
	}
	
	public java.sql.Timestamp getExpirationDate(){
		return this.expirationDate;
	}
	public ScglAuthorized setIssuingAuthority(String issuingAuthority){
		this.issuingAuthority = issuingAuthority;
		this.where().setChangeColumn(ISSUING_AUTHORITY);
		return this;
	}
	
	public String getIssuingAuthority(){
		return this.issuingAuthority;
	}
	public ScglAuthorized setMaterialId(String materialId){
		this.materialId = materialId;
		this.where().setChangeColumn(MATERIAL_ID);
		return this;
	}
	
	public String getMaterialId(){
		return this.materialId;
	}
	public ScglAuthorized setPatchMemo(String patchMemo){
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	
	public String getPatchMemo(){
		return this.patchMemo;
	}

	@Override
	@JsonIgnore
	public ScglAuthorized select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * Transient and JsonIgnore keep this helper out of the column mapping and JSON. Built with
	 * this model as owner, it receives every setter's changed column. Field initializers run after
	 * the superclass constructor, so it is still null during super(appendWhere).
	 */
	@Transient
	@JsonIgnore
	private Where<ScglAuthorized> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<ScglAuthorized> where() {
		return this.where;
	}

	/**
	 * Holds group-by state for this model under the same exclusions; unlike where(), its accessor
	 * carries no Override.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<ScglAuthorized> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<ScglAuthorized> groupBy() {
		return this.groupby;
	}

	@Override
	@JsonIgnore
	public ScglAuthorized setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shorthand for the no-argument constructor, so a query can start as ScglAuthorized.n()
	 * followed by setters or where().
	 */
	@JsonIgnore
	public static ScglAuthorized n() {
		return new ScglAuthorized();
	}

	/* ====================================== FIELD ====================================== */
	@Transient
	public static final Field AUTHORIZATION_DATE = new Field("authorizationDate", "authorization_date");
	/**
	 * Each Field pairs the Java property name with its column name. The setters pass these
	 * constants to setChangeColumn, so renaming a column means changing both the Column annotation
	 * and its constant.
	 */
	@Transient
	public static final Field AUTHORIZATION_ID = new Field("authorizationId", "authorization_id");
	@Transient
	public static final Field AUTHORIZED_USAGE = new Field("authorizedUsage", "authorized_usage");
	@Transient
	public static final Field CERTIFICATE_FILE_NAME = new Field("certificateFileName", "certificate_file_name");
	@Transient
	public static final Field CERTIFICATE_FILE_PATH = new Field("certificateFilePath", "certificate_file_path");
	@Transient
	public static final Field CERTIFICATE_NUMBER = new Field("certificateNumber", "certificate_number");
	@Transient
	public static final Field EXPIRATION_DATE = new Field("expirationDate", "expiration_date");
	@Transient
	public static final Field ISSUING_AUTHORITY = new Field("issuingAuthority", "issuing_authority");
	@Transient
	public static final Field MATERIAL_ID = new Field("materialId", "material_id");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
}
