/*
 * Maps one operation-log row of table rms_op_record to a bean that is stored under its @Column
 * names and written to JSON under the same snake_case names. Each setter stores its value and then
 * registers the matching static Field with this instance's Where. A chain such as
 * n().setOpId(x).setOpResult(y) therefore leaves both the values and the touched columns on one
 * object. select, setOrderBy and the setters return this so that query building can be chained. No
 * setter calls checkValue; it is a separate length check.
 */
package com.jalnerix.operation.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@SuppressWarnings({"serial"})
@Table(name="rms_op_record")
public class RmsOpRecord extends AbsModel{

	public RmsOpRecord(){super();};
	public RmsOpRecord(boolean appendWhere){super(appendWhere);};	

	
	//校验字段值
	public Return checkValue(){
		// Each limit is tested on its own, and only an exceeded limit touches ret through
		// setFailMsg. A record within every limit gets this Return back as it was built, and
		// several failures all call setFailMsg on the same object.
		Return ret = new Return();
		// The length compared and reported is that of StrUtils.trimStr's result, not of the raw
		// field. For example, a 70-character opId yields a failure that names 64 as the limit and
		// 70 as the actual size.
		String opId = StrUtils.trimStr(this.opId);
		if(opId.length()>64){
			ret.setFailMsg("[操作id]不能超过[64]位，实际为["+opId.length()+"]位");
		}		
		String opInterface = StrUtils.trimStr(this.opInterface);
		if(opInterface.length()>512){
			ret.setFailMsg("[请求接口]不能超过[512]位，实际为["+opInterface.length()+"]位");
		}		
		String opIp = StrUtils.trimStr(this.opIp);
		if(opIp.length()>64){
			ret.setFailMsg("[操作设备ip]不能超过[64]位，实际为["+opIp.length()+"]位");
		}		
		String opMenu = StrUtils.trimStr(this.opMenu);
		if(opMenu.length()>32){
			ret.setFailMsg("[操作菜单]不能超过[32]位，实际为["+opMenu.length()+"]位");
		}		
		String opReqJson = StrUtils.trimStr(this.opReqJson);
		if(opReqJson.length()>1024){
			ret.setFailMsg("[]不能超过[1024]位，实际为["+opReqJson.length()+"]位");
		}		
		String opResult = StrUtils.trimStr(this.opResult);
		if(opResult.length()>32){
			ret.setFailMsg("[操作结果（成功/失败）]不能超过[32]位，实际为["+opResult.length()+"]位");
		}		
//		opTime不需要进行校验
		String opTrack = StrUtils.trimStr(this.opTrack);
		if(opTrack.length()>1024){
			ret.setFailMsg("[操作轨迹]不能超过[1024]位，实际为["+opTrack.length()+"]位");
		}		
		String opUser = StrUtils.trimStr(this.opUser);
		if(opUser.length()>64){
			ret.setFailMsg("[操作人账号]不能超过[64]位，实际为["+opUser.length()+"]位");
		}		
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if(patchMemo.length()>64){
			ret.setFailMsg("[]不能超过[64]位，实际为["+patchMemo.length()+"]位");
		}

		// Apart from opTime, opBtn, opBtnC, opFunc and opJson also have no length check here, so
		// values of any length in those fields pass.
		return ret;
	}						   	


						// Key of the log entry: saveRmsOpRecord looks up an existing row by this
						// value to choose between update and insert, and assembleRmsOpRecord fills
						// it with a fresh UUID.
						private  
						@Column(name="op_id")
						@JsonProperty("op_id")
						String opId;						  
	
	
	/**
	 * 操作id<br>
	*/										
	public RmsOpRecord setOpId(String opId){		
		this.opId = opId;
		// Every setter in the class follows this assign-then-register pattern, so assigning a
		// field directly skips the changed-column registration.
		this.where().setChangeColumn(OP_ID);
		return this;
	}						
	public String getOpId(){									
		return opId;
	}								
						
						private  
						@Column(name="op_interface")
						@JsonProperty("op_interface")
						String opInterface;						  
	
	
	/**
	 * 请求接口<br>
	*/										
	public RmsOpRecord setOpInterface(String opInterface){		
		this.opInterface = opInterface;
		this.where().setChangeColumn(OP_INTERFACE);
		return this;
	}						
	public String getOpInterface(){									
		return opInterface;
	}								
						
						private  
						@Column(name="op_ip")
						@JsonProperty("op_ip")
						String opIp;						  
	
	
	/**
	 * 操作设备ip<br>
	*/										
	public RmsOpRecord setOpIp(String opIp){		
		this.opIp = opIp;
		this.where().setChangeColumn(OP_IP);
		return this;
	}						
	public String getOpIp(){									
		return opIp;
	}								
						
						private  
						@Column(name="op_menu")
						@JsonProperty("op_menu")
						String opMenu;						  
	
	
	/**
	 * 操作菜单<br>
	*/										
	public RmsOpRecord setOpMenu(String opMenu){		
		this.opMenu = opMenu;
		this.where().setChangeColumn(OP_MENU);
		return this;
	}						
	public String getOpMenu(){									
		return opMenu;
	}								
						
						// Holds the request body passed to assembleRmsOpRecord; checkValue caps it
						// at 1024 characters.
						private  
						@Column(name="op_req_json")
						@JsonProperty("op_req_json")
						String opReqJson;						  
	
	
	public RmsOpRecord setOpReqJson(String opReqJson){		
		this.opReqJson = opReqJson;
		this.where().setChangeColumn(OP_REQ_JSON);
		return this;
	}						
	public String getOpReqJson(){									
		return opReqJson;
	}								
						
						// Written by saveRmsOpRecord from its actionOperation argument;
						// getOpRecordList keeps only rows whose value equals the upsuccess type.
						private  
						@Column(name="op_result")
						@JsonProperty("op_result")
						String opResult;						  
	
	
	/**
	 * 操作结果（成功/失败）<br>
	*/										
	public RmsOpRecord setOpResult(String opResult){		
		this.opResult = opResult;
		this.where().setChangeColumn(OP_RESULT);
		return this;
	}						
	public String getOpResult(){									
		return opResult;
	}								
						
						// @JsonFormat makes Jackson write and parse this Date with the pattern
						// yyyy-MM-dd HH:mm:ss. Both list queries filter it with a between range.
						private  
						@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
						@Column(name="op_time")
						@JsonProperty("op_time")
						Date opTime;						  
	
	
	/**
	 * 操作时间<br>
	*/										
	public RmsOpRecord setOpTime(Date opTime){		
		this.opTime = opTime;
		this.where().setChangeColumn(OP_TIME);
		return this;
	}						
	public Date getOpTime(){									
		return opTime;
	}								
						
						// Holds the decoded op_track header; assembleRmsOpRecord splits it on "-"
						// and copies segments two, three and four into opFunc, opBtn and opBtnC.
						private  
						@Column(name="op_track")
						@JsonProperty("op_track")
						String opTrack;						  
	
	
	/**
	 * 操作轨迹<br>
	*/										
	public RmsOpRecord setOpTrack(String opTrack){		
		this.opTrack = opTrack;
		this.where().setChangeColumn(OP_TRACK);
		return this;
	}						
	public String getOpTrack(){									
		return opTrack;
	}								
						
						// Holds the user name looked up from RmsUser, not the user's primary key,
						// so like-searches on OP_USER match names.
						private  
						@Column(name="op_user")
						@JsonProperty("op_user")
						String opUser;						  
	
	
	/**
	 * 操作人账号<br>
	*/										
	public RmsOpRecord setOpUser(String opUser){		
		this.opUser = opUser;
		this.where().setChangeColumn(OP_USER);
		return this;
	}						
	public String getOpUser(){									
		return opUser;
	}								
						
						private  
						@Column(name="patch_memo")
						@JsonProperty("patch_memo")
						String patchMemo;						  
	
	
	public RmsOpRecord setPatchMemo(String patchMemo){		
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}						
	public String getPatchMemo(){									
		return patchMemo;
	}								
						
						private  
						@Column(name="op_btn")
						@JsonProperty("op_btn")
						String opBtn;						  
	
	
	/**
	 * 操作按钮<br>
	*/										
	public RmsOpRecord setOpBtn(String opBtn){		
		this.opBtn = opBtn;
		this.where().setChangeColumn(OP_BTN);
		return this;
	}						
	public String getOpBtn(){									
		return opBtn;
	}								
						
						private  
						@Column(name="op_btn_c")
						@JsonProperty("op_btn_c")
						String opBtnC;						  
	
	
	/**
	 * 操作按钮的服务<br>
	*/										
	public RmsOpRecord setOpBtnC(String opBtnC){		
		this.opBtnC = opBtnC;
		this.where().setChangeColumn(OP_BTN_C);
		return this;
	}						
	public String getOpBtnC(){									
		return opBtnC;
	}								
						
						// Second "-" segment of opTrack; the first segment is not stored in a
						// field of its own.
						private  
						@Column(name="op_func")
						@JsonProperty("op_func")
						String opFunc;						  
	
	
	/**
	 * 操作（功能）<br>
	*/										
	public RmsOpRecord setOpFunc(String opFunc){		
		this.opFunc = opFunc;
		this.where().setChangeColumn(OP_FUNC);
		return this;
	}						
	public String getOpFunc(){									
		return opFunc;
	}								

						// Description text that getOpRecordList matches with a like condition.
						private  
						@Column(name="op_json")
						@JsonProperty("op_json")
						String opJson;						  


	/**
	 * 操作json<br>
	 */
	public RmsOpRecord setOpJson(String opJson){
		this.opJson = opJson;
		this.where().setChangeColumn(OP_JSON);
		return this;
	}
	public String getOpJson(){
		return opJson;
	}




	@Override
	@JsonIgnore
	public RmsOpRecord select(Field ...columns){
		// Delegates column selection to AbsModel and narrows the return type so chained calls stay
		// on RmsOpRecord.
		super.select(columns);
		return this;
	}
	
	
	//*************************************//
	//      where and groupby方法          //
	//*************************************//
	@Transient
	private @JsonIgnore 
	Where<RmsOpRecord> where = Where.getInstance(this);
	// The Where is created once per instance with this record passed in. The setters,
	// saveRmsOpRecord and the query builders all add to that one object.
	@Override @JsonIgnore 	
	public Where<RmsOpRecord> where(){return where;};
	
	
	@Transient
	private @JsonIgnore 
	GroupBy<RmsOpRecord> groupby = GroupBy.getInstance(this);
	@JsonIgnore 	
	public GroupBy<RmsOpRecord> groupBy(){return groupby;};	
	
	
	

	// setOrderBy has a bean-setter name, so @JsonIgnore stops Jackson from binding it as an
	// orderBy property. The override only narrows the return type for chaining.
	@Override
	@JsonIgnore	
	public RmsOpRecord setOrderBy(Sort.Order ...order){
		super.setOrderBy(order);
		return this;		
	}
		
	
	
	// Short factory for chained query expressions, in the same way the service uses RmsUser.n()
	// and SysEnum.n().
	@JsonIgnore	
	public static RmsOpRecord n(){return new RmsOpRecord();};
	
	
	/** 操作id */
	public static @Transient final Field OP_ID = new Field("opId", "op_id");
	/** 请求接口 */
	public static @Transient final Field OP_INTERFACE = new Field("opInterface", "op_interface");
	/** 操作设备ip */
	public static @Transient final Field OP_IP = new Field("opIp", "op_ip");
	/** 操作菜单 */
	public static @Transient final Field OP_MENU = new Field("opMenu", "op_menu");
	// Each constant pairs the Java property name with its column name, which must match the
	// field's @Column. Setters pass these constants to setChangeColumn, and queries pass them to
	// addEq, addLike and addBetween.
	public static @Transient final Field OP_REQ_JSON = new Field("opReqJson", "op_req_json");
	/** 操作结果（成功/失败） */
	public static @Transient final Field OP_RESULT = new Field("opResult", "op_result");
	/** 操作时间 */
	public static @Transient final Field OP_TIME = new Field("opTime", "op_time");
	/** 操作轨迹 */
	public static @Transient final Field OP_TRACK = new Field("opTrack", "op_track");
	/** 操作人账号 */
	public static @Transient final Field OP_USER = new Field("opUser", "op_user");
	public static @Transient final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	/** 操作按钮 */
	public static @Transient final Field OP_BTN = new Field("opBtn", "op_btn");
	/** 操作按钮的服务 */
	public static @Transient final Field OP_BTN_C = new Field("opBtnC", "op_btn_c");


	/** 操作json */
	public static @Transient final Field OP_JSON = new Field("opJson", "op_json");
	/** 操作（功能） */
	public static @Transient final Field OP_FUNC = new Field("opFunc", "op_func");


}
