/*
 * Maps rows of sip_product_sync_task, each a record of one import or export job, onto a fluent
 * model built on AbsModel. Each setter stores its value, passes the matching static Field to this
 * instance's Where via setChangeColumn, and returns this, so calls chain. The Field constants pair
 * each Java property name with its column name. JSON uses the snake_case column names, while
 * @JsonIgnore and @Transient keep where, groupby and the query helpers out of JSON and
 * persistence.
 */
package com.jalnerix.nms.sip.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 导入导出任务记录
 *******************************************************************/
@Table(name = "sip_product_sync_task")
public class SipProductSyncTask extends AbsModel {

	public SipProductSyncTask() {}
	/**
	 * Hands the flag unchanged to AbsModel's constructor, where it is handled.
	 */
	public SipProductSyncTask(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * 功能模块
	 */
	public SipProductSyncTask setFuncModule(String funcModule) {
		// Assigns the field and then records FUNC_MODULE as a changed column on where(). Writing
		// the field any other way would skip that record.
		this.funcModule = funcModule;
		where().setChangeColumn(FUNC_MODULE);
		return this;
	}
	@JsonProperty("func_module")
	@Column(name = "func_module")
	private String funcModule;
	public String getFuncModule() { return funcModule;}

	/**
	 * 任务类型：EXP导出 IMP导入
	 */
	public SipProductSyncTask setTaskType(String taskType) {
		// Per the Javadoc this holds EXP or IMP, but nothing here rejects other values.
		this.taskType = taskType;
		where().setChangeColumn(TASK_TYPE);
		return this;
	}
	@JsonProperty("task_type")
	@Column(name = "task_type")
	private String taskType;
	public String getTaskType() { return taskType;}

	/**
	 * 任务名称
	 */
	public SipProductSyncTask setTaskName(String taskName) {
		this.taskName = taskName;
		where().setChangeColumn(TASK_NAME);
		return this;
	}
	@JsonProperty("task_name")
	@Column(name = "task_name")
	private String taskName;
	public String getTaskName() { return taskName;}

	/**
	 * 任务状态：FINISH完成 FAIL失败
	 */
	public SipProductSyncTask setTaskState(String taskState) {
		// No validation is done, so any string, including null, is stored and still marked as
		// changed.
		this.taskState = taskState;
		where().setChangeColumn(TASK_STATE);
		return this;
	}
	@JsonProperty("task_state")
	@Column(name = "task_state")
	private String taskState;
	public String getTaskState() { return taskState;}

	/**
	 * 压缩包是否可删除：1是 0否
	 */
	public SipProductSyncTask setIsZipDel(String isZipDel) {
		// Stored as the text 1 or 0 per the Javadoc, not as a boolean, so compare it as a string.
		this.isZipDel = isZipDel;
		where().setChangeColumn(IS_ZIP_DEL);
		return this;
	}
	@JsonProperty("is_zip_del")
	@Column(name = "is_zip_del")
	private String isZipDel;
	public String getIsZipDel() { return isZipDel;}

	/**
	 * 压缩包路径
	 */
	public SipProductSyncTask setZipPath(String zipPath) {
		this.zipPath = zipPath;
		where().setChangeColumn(ZIP_PATH);
		return this;
	}
	@JsonProperty("zip_path")
	@Column(name = "zip_path")
	private String zipPath;
	public String getZipPath() { return zipPath;}

	/**
	 * 错误信息
	 */
	public SipProductSyncTask setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
		where().setChangeColumn(ERROR_INFO);
		return this;
	}
	@JsonProperty("error_info")
	@Column(name = "error_info")
	private String errorInfo;
	public String getErrorInfo() { return errorInfo;}

	/**
	 * 完成时间
	 */
	public SipProductSyncTask setFinishDate(Date finishDate) {
		// The Date is kept by reference, so later changes to the caller's Date object also change
		// this field.
		this.finishDate = finishDate;
		where().setChangeColumn(FINISH_DATE);
		return this;
	}
	/**
	 * Jackson writes and parses finish_date with the yyyy-MM-dd HH:mm:ss pattern. No timezone
	 * attribute is given.
	 */
	@JsonProperty("finish_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@Column(name = "finish_date")
	private Date finishDate;
	public Date getFinishDate() { return finishDate;}

	@Override
	@JsonIgnore
	public SipProductSyncTask select(Field... fields) {
		// Overrides only to narrow the return type, so select(...) keeps chaining on this class.
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<SipProductSyncTask> where = Where.getInstance(this);
	/**
	 * Returns the one Where built when the field was initialized, so conditions and the
	 * changed-column marks from setters build up on the same object.
	 */
	@Override
	@JsonIgnore
	public Where<SipProductSyncTask> where() {
		return where;
	}

	/**
	 * A per-instance GroupBy created with this as owner and kept out of persistence and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<SipProductSyncTask> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<SipProductSyncTask> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type for chaining, as select does.
	 */
	@Override
	@JsonIgnore
	public SipProductSyncTask setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shorthand for the no-arg constructor, so a chain can start as
	 * SipProductSyncTask.n().setTaskType(...).
	 */
	public static SipProductSyncTask n() {
		return new SipProductSyncTask();
	}
	/**
	 * The same shorthand, forwarding bWhere to the flagged constructor.
	 */
	public static SipProductSyncTask n(boolean bWhere) {
		return new SipProductSyncTask(bWhere);
	}
	@Transient
	public static final Field FUNC_MODULE = new Field("funcModule","func_module");
	@Transient
	public static final Field TASK_TYPE = new Field("taskType","task_type");
	@Transient
	public static final Field TASK_NAME = new Field("taskName","task_name");
	@Transient
	public static final Field TASK_STATE = new Field("taskState","task_state");
	@Transient
	public static final Field IS_ZIP_DEL = new Field("isZipDel","is_zip_del");
	@Transient
	public static final Field ZIP_PATH = new Field("zipPath","zip_path");
	@Transient
	public static final Field ERROR_INFO = new Field("errorInfo","error_info");
	@Transient
	public static final Field FINISH_DATE = new Field("finishDate","finish_date");
}
