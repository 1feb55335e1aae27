/*
 * Maps one row of the scgl_material table to a bean whose columns are all held as strings and
 * written to JSON under their snake_case column names. Each setter stores its value and also
 * reports that column as changed to the instance's own Where builder, so the object tracks which
 * columns a caller touched. checkValue runs length and required-value checks over the fields and
 * reports failures through a Return. The static Field constants pair each property with its column
 * for use by the setters and by select. select, setOrderBy and the static factory return the
 * concrete type so calls can be chained.
 */
package com.jalnerix.material.model;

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

/**
* <p>Title: 素材信息</p>
* <p>Description: ScglMaterial</p>
* <p>Summary: ScglMaterial scgl_material</p>
**/
@Table(name = "scgl_material")
public class ScglMaterial extends AbsModel{
	/**
	 * Every persistent column is typed String, including numeric-looking ones such as file_size,
	 * fps and reference_count, so checkValue limits their text length, not their magnitude.
	 */
	@Column(name = "file_duration")
	@JsonProperty("file_duration")
	private String fileDuration;	
	@Column(name = "file_format")
	@JsonProperty("file_format")
	private String fileFormat;	
	@Column(name = "file_name")
	@JsonProperty("file_name")
	private String fileName;	
	@Column(name = "file_path")
	@JsonProperty("file_path")
	private String filePath;	
	@Column(name = "file_resolution")
	@JsonProperty("file_resolution")
	private String fileResolution;	
	@Column(name = "file_size")
	@JsonProperty("file_size")
	private String fileSize;	
	@Column(name = "fps")
	@JsonProperty("fps")
	private String fps;	
	@Column(name = "is_authorized")
	@JsonProperty("is_authorized")
	private String isAuthorized;	
	@Column(name = "is_share")
	@JsonProperty("is_share")
	private String isShare;	
	@Column(name = "material_desc")
	@JsonProperty("material_desc")
	private String materialDesc;	
	@Column(name = "material_file_type")
	@JsonProperty("material_file_type")
	private String materialFileType;	
	@Column(name = "material_id")
	@JsonProperty("material_id")
	private String materialId;	
	@Column(name = "material_name")
	@JsonProperty("material_name")
	private String materialName;	
	@Column(name = "material_source")
	@JsonProperty("material_source")
	private String materialSource;	
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;	
	@Column(name = "reference_count")
	@JsonProperty("reference_count")
	private String referenceCount;	
	@Column(name = "use_sce")
	@JsonProperty("use_sce")
	private String useSce;

	/**
	 * No-argument constructor, also used by the static factory n().
	 */
	public ScglMaterial(){}
	
	/**
	 * Hands appendWhere to AbsModel unchanged; what it controls is decided there.
	 */
	public ScglMaterial(boolean appendWhere){super(appendWhere);}

   /**
	* 功能：检测字段长度
	* @return ret
	**/
	public Return checkValue(){
		// No branch returns early, so every check runs even after a failure, and each failure is
		// reported to the same Return through setFailMsg.
		Return ret = new Return();
		// Length is measured on the value returned by StrUtils.trimStr rather than on the raw
		// field; for example a 9-character duration such as 123456789 exceeds the limit of 8 and
		// the message reports 9.
		String strFileDuration = StrUtils.trimStr(this.fileDuration);
		if(strFileDuration.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strFileDuration.length() + "]位");
		String strFileFormat = StrUtils.trimStr(this.fileFormat);
		if(strFileFormat.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strFileFormat.length() + "]位");
		// Required columns get an extra StrUtils.isNull check on the raw field after their length
		// check: fileFormat, fileName, filePath, isAuthorized, materialFileType, materialId,
		// materialName, materialSource and useSce; the other fields may be left empty.
		if(StrUtils.isNull(this.fileFormat))ret.setFailMsg("[]不能为空");
		String strFileName = StrUtils.trimStr(this.fileName);
		// fileName allows up to 258 characters while filePath, checked next, allows only 128.
		if(strFileName.length()>258)ret.setFailMsg("[]不能超过[258]位，实际为[" + strFileName.length() + "]位");
		if(StrUtils.isNull(this.fileName))ret.setFailMsg("[]不能为空");
		String strFilePath = StrUtils.trimStr(this.filePath);
		if(strFilePath.length()>128)ret.setFailMsg("[]不能超过[128]位，实际为[" + strFilePath.length() + "]位");
		if(StrUtils.isNull(this.filePath))ret.setFailMsg("[]不能为空");
		String strFileResolution = StrUtils.trimStr(this.fileResolution);
		if(strFileResolution.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strFileResolution.length() + "]位");
		String strFileSize = StrUtils.trimStr(this.fileSize);
		if(strFileSize.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strFileSize.length() + "]位");
		String strFps = StrUtils.trimStr(this.fps);
		if(strFps.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strFps.length() + "]位");
		String strIsAuthorized = StrUtils.trimStr(this.isAuthorized);
		if(strIsAuthorized.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strIsAuthorized.length() + "]位");
		if(StrUtils.isNull(this.isAuthorized))ret.setFailMsg("[]不能为空");
		String strIsShare = StrUtils.trimStr(this.isShare);
		if(strIsShare.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strIsShare.length() + "]位");
		String strMaterialDesc = StrUtils.trimStr(this.materialDesc);
		if(strMaterialDesc.length()>256)ret.setFailMsg("[]不能超过[256]位，实际为[" + strMaterialDesc.length() + "]位");
		String strMaterialFileType = StrUtils.trimStr(this.materialFileType);
		if(strMaterialFileType.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strMaterialFileType.length() + "]位");
		if(StrUtils.isNull(this.materialFileType))ret.setFailMsg("[]不能为空");
		String strMaterialId = StrUtils.trimStr(this.materialId);
		if(strMaterialId.length()>64)ret.setFailMsg("[]不能超过[64]位，实际为[" + strMaterialId.length() + "]位");
		if(StrUtils.isNull(this.materialId))ret.setFailMsg("[]不能为空");
		String strMaterialName = StrUtils.trimStr(this.materialName);
		if(strMaterialName.length()>64)ret.setFailMsg("[]不能超过[64]位，实际为[" + strMaterialName.length() + "]位");
		if(StrUtils.isNull(this.materialName))ret.setFailMsg("[]不能为空");
		String strMaterialSource = StrUtils.trimStr(this.materialSource);
		if(strMaterialSource.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strMaterialSource.length() + "]位");
		if(StrUtils.isNull(this.materialSource))ret.setFailMsg("[]不能为空");
		String strPatchMemo = StrUtils.trimStr(this.patchMemo);
		// patchMemo has the widest limit here, 1024 characters; a 1030-character memo fails and
		// the message carries the actual length 1030.
		if(strPatchMemo.length()>1024)ret.setFailMsg("[]不能超过[1024]位，实际为[" + strPatchMemo.length() + "]位");
		String strReferenceCount = StrUtils.trimStr(this.referenceCount);
		if(strReferenceCount.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strReferenceCount.length() + "]位");
		String strUseSce = StrUtils.trimStr(this.useSce);
		if(strUseSce.length()>8)ret.setFailMsg("[]不能超过[8]位，实际为[" + strUseSce.length() + "]位");
		if(StrUtils.isNull(this.useSce))ret.setFailMsg("[]不能为空");
		// The result is carried only by ret; the method does not throw and does not change any
		// field.
		return ret;
	}

	/**
	 * Each setter assigns its field and then marks the matching column as changed on this
	 * instance's Where before returning this; assigning a field directly skips that marking.
	 */
	public ScglMaterial setFileDuration(String fileDuration){
		this.fileDuration = fileDuration;
		this.where().setChangeColumn(FILE_DURATION);
		return this;
	}
	public String getFileDuration(){return this.fileDuration;}
	public ScglMaterial setFileFormat(String fileFormat){
		this.fileFormat = fileFormat;
		this.where().setChangeColumn(FILE_FORMAT);
		return this;
	}
	public String getFileFormat(){return this.fileFormat;}
	public ScglMaterial setFileName(String fileName){
		this.fileName = fileName;
		this.where().setChangeColumn(FILE_NAME);
		return this;
	}
	public String getFileName(){return this.fileName;}
	public ScglMaterial setFilePath(String filePath){
		this.filePath = filePath;
		this.where().setChangeColumn(FILE_PATH);
		return this;
	}
	public String getFilePath(){return this.filePath;}
	public ScglMaterial setFileResolution(String fileResolution){
		this.fileResolution = fileResolution;
		this.where().setChangeColumn(FILE_RESOLUTION);
		return this;
	}
	public String getFileResolution(){return this.fileResolution;}
	public ScglMaterial setFileSize(String fileSize){
		this.fileSize = fileSize;
		this.where().setChangeColumn(FILE_SIZE);
		return this;
	}
	public String getFileSize(){return this.fileSize;}
	public ScglMaterial setFps(String fps){
		this.fps = fps;
		this.where().setChangeColumn(FPS);
		return this;
	}
	public String getFps(){return this.fps;}
	public ScglMaterial setIsAuthorized(String isAuthorized){
		this.isAuthorized = isAuthorized;
		this.where().setChangeColumn(IS_AUTHORIZED);
		return this;
	}
	public String getIsAuthorized(){return this.isAuthorized;}
	public ScglMaterial setIsShare(String isShare){
		this.isShare = isShare;
		this.where().setChangeColumn(IS_SHARE);
		return this;
	}
	public String getIsShare(){return this.isShare;}
	public ScglMaterial setMaterialDesc(String materialDesc){
		this.materialDesc = materialDesc;
		this.where().setChangeColumn(MATERIAL_DESC);
		return this;
	}
	public String getMaterialDesc(){return this.materialDesc;}
	public ScglMaterial setMaterialFileType(String materialFileType){
		this.materialFileType = materialFileType;
		this.where().setChangeColumn(MATERIAL_FILE_TYPE);
		return this;
	}
	public String getMaterialFileType(){return this.materialFileType;}
	public ScglMaterial setMaterialId(String materialId){
		this.materialId = materialId;
		this.where().setChangeColumn(MATERIAL_ID);
		return this;
	}
	public String getMaterialId(){return this.materialId;}
	public ScglMaterial setMaterialName(String materialName){
		this.materialName = materialName;
		this.where().setChangeColumn(MATERIAL_NAME);
		return this;
	}
	public String getMaterialName(){return this.materialName;}
	public ScglMaterial setMaterialSource(String materialSource){
		this.materialSource = materialSource;
		this.where().setChangeColumn(MATERIAL_SOURCE);
		return this;
	}
	public String getMaterialSource(){return this.materialSource;}
	public ScglMaterial setPatchMemo(String patchMemo){
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo(){return this.patchMemo;}
	public ScglMaterial setReferenceCount(String referenceCount){
		this.referenceCount = referenceCount;
		this.where().setChangeColumn(REFERENCE_COUNT);
		return this;
	}
	public String getReferenceCount(){return this.referenceCount;}
	public ScglMaterial setUseSce(String useSce){
		this.useSce = useSce;
		this.where().setChangeColumn(USE_SCE);
		return this;
	}
	public String getUseSce(){return this.useSce;}
	/**
	 * Passes the requested columns to AbsModel and narrows the return type so select can be
	 * chained with this class's setters.
	 */
	@Override
	@JsonIgnore
	public ScglMaterial select(Field...fields){
		super.select(fields);		
		return this;
	}
	@Transient
	@JsonIgnore
	private Where<ScglMaterial> where = Where.getInstance(this);
	/**
	 * Returns the one Where created for this object, which is the same builder the setters record
	 * changed columns on.
	 */
	@Override
	@JsonIgnore
	public Where<ScglMaterial> where(){return this.where;}
	@Transient
	@JsonIgnore
	private GroupBy<ScglMaterial> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the GroupBy bound to this instance.
	 */
	@JsonIgnore
	public GroupBy<ScglMaterial> groupBy(){return this.groupby;}
	/**
	 * Delegates the sort orders to AbsModel and returns this typed as ScglMaterial for chaining.
	 */
	@Override
	@JsonIgnore
	public ScglMaterial setOrderBy(Sort.Order...orders){
		super.setOrderBy(orders);		
		return this;
	}
	/**
	 * Static factory equivalent to new ScglMaterial(), giving a short start for chained setter or
	 * query calls.
	 */
	@JsonIgnore
	public static ScglMaterial n(){
		return new ScglMaterial();
	}
	@Transient
	public final static Field FILE_DURATION = new Field("fileDuration","file_duration");
	@Transient
	public final static Field FILE_FORMAT = new Field("fileFormat","file_format");
	@Transient
	public final static Field FILE_NAME = new Field("fileName","file_name");
	@Transient
	public final static Field FILE_PATH = new Field("filePath","file_path");
	@Transient
	public final static Field FILE_RESOLUTION = new Field("fileResolution","file_resolution");
	@Transient
	public final static Field FILE_SIZE = new Field("fileSize","file_size");
	@Transient
	public final static Field FPS = new Field("fps","fps");
	@Transient
	public final static Field IS_AUTHORIZED = new Field("isAuthorized","is_authorized");
	@Transient
	public final static Field IS_SHARE = new Field("isShare","is_share");
	@Transient
	public final static Field MATERIAL_DESC = new Field("materialDesc","material_desc");
	@Transient
	public final static Field MATERIAL_FILE_TYPE = new Field("materialFileType","material_file_type");
	@Transient
	public final static Field MATERIAL_ID = new Field("materialId","material_id");
	@Transient
	public final static Field MATERIAL_NAME = new Field("materialName","material_name");
	@Transient
	public final static Field MATERIAL_SOURCE = new Field("materialSource","material_source");
	@Transient
	public final static Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	@Transient
	public final static Field REFERENCE_COUNT = new Field("referenceCount","reference_count");
	@Transient
	public final static Field USE_SCE = new Field("useSce","use_sce");
}
