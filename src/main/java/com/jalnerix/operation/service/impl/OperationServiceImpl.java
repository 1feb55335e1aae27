/*
 * Persists and queries operation-log rows through the shared AbsModelRepository.
 * assembleRmsOpRecord reads the thread's user, the request URI, the op_menu and op_track headers
 * and the body into a record with a fresh opId. saveRmsOpRecord then inserts that record, or
 * updates the row with the same opId. The list methods build conditions on a blank RmsOpRecord
 * from the filled fields of an OpRecordVo, and getLinkOpJson resolves codes to enum names before
 * formatting a template.
 */
package com.jalnerix.operation.service.impl;

import com.jalnerix.flow.model.FmProductFlow;
import com.jalnerix.flow.model.FmProductFlowLink;
import com.jalnerix.nms.sip.model.SysEnumConf;
import com.jalnerix.operation.enums.OperationEnum;
import com.jalnerix.operation.model.RmsOpRecord;
import com.jalnerix.operation.service.OperationService;
import com.jalnerix.operation.vo.OpRecordVo;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.User;
import com.evvivex.logger.Ulog;
import com.evvivex.model.sys.SysEnum;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.rms.model.RmsUser;
import com.evvivex.utils.IpUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationServiceImpl implements OperationService {

	@Autowired
	private AbsModelRepository dao;

	@Override
	public void save() {
		RmsOpRecord rmsOpRecord = new RmsOpRecord();
		rmsOpRecord.setOpResult("要回滚");
		dao.save(rmsOpRecord);
		// The record reaches dao.save before the exception, so whether it stays stored depends on
		// the transaction handling around the call; this method never returns normally.
		throw new BusinessException("123");
	}

	@Override
	public void saveRmsOpRecord(final RmsOpRecord rmsOpRecord,String actionOperation) {
		RmsOpRecord rmsOpRecordTemp = new RmsOpRecord();
		// A separate probe record carries only the opId condition, which keeps the lookup apart
		// from the caller's record and its Where.
		rmsOpRecordTemp.where().addEq(RmsOpRecord.OP_ID, rmsOpRecord.getOpId());
		RmsOpRecord rmsOpRecordDb = dao.findOne(rmsOpRecordTemp);
		if(rmsOpRecordDb!=null) {
			// On an existing row the result is overwritten only for "fail" or when StrUtils.isNull
			// reports the stored result. For example, a stored "success" with action "upsuccess"
			// keeps whatever opResult the caller's record already holds, while "fail" always
			// replaces it.
			if("fail".equals(actionOperation) || StrUtils.isNull(rmsOpRecordDb.getOpResult())) {
				rmsOpRecord.setOpResult(actionOperation);
			}
			// This opId equality on the caller's own Where is what points the update at the
			// existing row; the caller's record is changed in both branches.
			rmsOpRecord.where().addEq(RmsOpRecord.OP_ID, rmsOpRecord.getOpId());
			dao.update(rmsOpRecord);		
		}else {
			rmsOpRecord.setOpResult(actionOperation);
			dao.save(rmsOpRecord);
		}
	}

	@Override
	public ReturnMsg getOpRecords(OpRecordVo record) {
		Return ret = new Return();
		RmsOpRecord rmsOpRecord = new RmsOpRecord();
		// Only rows with DATA_FLAG "1" are listed, and the time range applies only when both
		// bounds are present, so a single bound is ignored.
		rmsOpRecord.where().addEq(RmsOpRecord.DATA_FLAG,"1");
		if(!StrUtils.isNull(record.getOpTimeStart()) && !StrUtils.isNull(record.getOpTimeEnd())) {
			rmsOpRecord.where().addBetween(RmsOpRecord.OP_TIME, record.getOpTimeStart(), record.getOpTimeEnd());
		}
		if(!StrUtils.isNull(record.getOpUser())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_USER, record.getOpUser());
		}
		if(!StrUtils.isNull(record.getOpMenu())) {
			// The menu is matched exactly while the other text filters use addLike; this list gets
			// no explicit order.
			rmsOpRecord.where().addEq(RmsOpRecord.OP_MENU, record.getOpMenu());
		}
		if(!StrUtils.isNull(record.getOpTrack())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_TRACK, record.getOpTrack());
		}
		if(!StrUtils.isNull(record.getOpInterface())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_INTERFACE, record.getOpInterface());
		}
		if(!StrUtils.isNull(record.getOpResult())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_RESULT, record.getOpResult());
		}
		if(!StrUtils.isNull(record.getOpIp())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_IP, record.getOpIp());
		}
		if(!StrUtils.isNull(record.getOpReqJson())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_REQ_JSON, record.getOpReqJson());
		}
		List<RmsOpRecord> all = dao.findAll(rmsOpRecord,true);
        ret.setDataList(all,RmsOpRecord.class);
		return ret.msg();

	}

	@Override
	public RmsUser getRmsUser(String opUser){
		// Matches on the primary key, so opUser must be a user pkUuid, as assembleRmsOpRecord
		// passes, not an account name.
		RmsUser rmsUser = dao.findOne(RmsUser.n().where().addEq(RmsUser.PK_UUID,opUser).model());
		return rmsUser;
	}
	@Override
	public RmsOpRecord assembleRmsOpRecord(HttpServletRequest request, String bodyString) throws UnsupportedEncodingException, UnknownHostException {
		RmsOpRecord record = new RmsOpRecord();
		String opId = UUID.uuid();
		record.setOpId(opId);
		// 存到请求作用域中
		request.setAttribute("op_id",opId);
		//操作时间
		record.setOpTime(new Date());
		//获取操作用户 opUser
		User user = (User)ThreadLocalContext.get().getUser();
		// Needs a user already set in ThreadLocalContext for the current thread, and casts it to
		// User.
		String opUser = user.getPkUuid();
		String opMenuce = request.getHeader("op_menu");
		String opTrackce = request.getHeader("op_track");

		String opMenu="";
		String opTrack="";
		if(!StrUtils.isNull(opMenuce)) {
			// Header values are URL-decoded as UTF-8, so "+" becomes a space and %-escapes become
			// characters.
			opMenu = URLDecoder.decode(request.getHeader("op_menu"), "UTF-8");
			record.setOpMenu(opMenu);
		}
		if(!StrUtils.isNull(opTrackce)) {
			opTrack = URLDecoder.decode(request.getHeader("op_track"), "UTF-8");
			Ulog.info("opTrack===>"+opTrack);
			record.setOpTrack(opTrack);
			// String.split drops trailing empty parts, so "m-f-b-" gives length 3 and sets only
			// opFunc "f" and opBtn "b", while "m-f" sets only opFunc.
			if (opTrack.contains("-")){
				String[] split = opTrack.split("-");
				int length = split.length;
				if (length>=2){
					record.setOpFunc(split[1]);//功能
				}
				if (length>=3){
					record.setOpBtn(split[2]);//按钮
				}
				if (length>=4){
					record.setOpBtnC(split[3]);// 按钮下的服务
				}
			}
		}

		//获取请求路径
		String pathInfo = request.getRequestURI();
		//接口名称
		record.setOpInterface(pathInfo);
		String hostAddress =  IpUtils.ip();
		record.setOpIp(hostAddress);

		Ulog.info("bodyString===>" + bodyString);
		record.setOpReqJson(bodyString);
		//获取操作人用户名
		RmsUser rmsUser = this.getRmsUser(opUser);
		// The stored opUser is the looked-up user name, whereas the local opUser is the primary
		// key.
		String opUserName = rmsUser.getUserName();
		record.setOpUser(opUserName);
		return record;
	}

	@Override
	public ReturnMsg getOpRecordList(OpRecordVo record) {
		Return ret = new Return();
		RmsOpRecord rmsOpRecord = new RmsOpRecord();
		rmsOpRecord.where().addEq(RmsOpRecord.DATA_FLAG,"1");
		rmsOpRecord.where().addEq(RmsOpRecord.OP_RESULT, OperationEnum.OpResultEnum.upsuccess.getType());
		if(!StrUtils.isNull(record.getOpTimeStart()) && !StrUtils.isNull(record.getOpTimeEnd())) {
			rmsOpRecord.where().addBetween(RmsOpRecord.OP_TIME, record.getOpTimeStart(), record.getOpTimeEnd());
		}
		if(!StrUtils.isNull(record.getOpUser())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_USER, record.getOpUser());
		}
		if(!StrUtils.isNull(record.getOpJson())) {
			rmsOpRecord.where().addLike(RmsOpRecord.OP_JSON, record.getOpJson());
		}
		rmsOpRecord.setOrderBy(RmsOpRecord.OP_TIME.desc());
		List<RmsOpRecord> all = dao.findAll(rmsOpRecord,true);
		ret.setDataList(all,RmsOpRecord.class);
		return ret.msg();
	}

	@Override
	public String getLinkOpJson(String opJson,String uuid,FmProductFlow flowDB,FmProductFlowLink flowLinkSave) {
		//投放平台
		String deliveryPlatform = flowDB.getDeliveryPlatform();
		// Each lookup replaces a code with its display name only when a matching row exists;
		// otherwise the raw code stays.
		SysEnum dysEnum = dao.findOne(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE,"delivery_platform").addEq(SysEnum.ENUM_CODE,deliveryPlatform).model());
		if (dysEnum!=null){
			deliveryPlatform = dysEnum.getEnumName();
		}
		//下单平台
		String orderingPlatform = flowLinkSave.getOrderingPlatform();
		// The enum type for the ordering platform is deliveryPlatform after the lookup above: its
		// display name if one was found, otherwise the raw code.
		SysEnum oysEnum = dao.findOne(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE,deliveryPlatform).addEq(SysEnum.ENUM_CODE,orderingPlatform).model());
		if (oysEnum!=null){
			orderingPlatform = oysEnum.getEnumName();
		}
		//销售账号、渠道编号
		String saleName = flowDB.getSaleName();
		String channelNo = flowDB.getChannelNo();
		SysEnumConf sysEnumConf = dao.findOne(SysEnumConf.n().where().addEq(SysEnumConf.UP_ENUM, "channel_type").addEq(SysEnumConf.ENUM_CODE,channelNo).model());
		if (sysEnumConf!=null){
			channelNo = sysEnumConf.getEnumName();
		}
		//记录人员，资源code，资源名称
		String resourceCode = StrUtils.isNull(flowLinkSave.getResourceCode())?"":flowLinkSave.getResourceCode();
		String recordAgent = StrUtils.isNull(flowLinkSave.getRecordAgent())?"":flowLinkSave.getRecordAgent();
		String resourceName = StrUtils.isNull(flowLinkSave.getResourceName())?"":flowLinkSave.getResourceName();
		//表单
		String formJson = StrUtils.isNull(flowLinkSave.getFormJson())?"":flowLinkSave.getFormJson();
		// For example, saleName "s", channel name "c", platform "p" and resource code "r" give
		// "scpr的链接".
		String uuidName =saleName+channelNo+deliveryPlatform+resourceCode+"的"+"链接";
		//opJson 不同操作拼不同字符串
		if (OperationEnum.OpJsonEnum.addOrEditLink.getType().equals(opJson)){
			opJson=String.format(opJson, uuid, uuidName,deliveryPlatform,orderingPlatform,recordAgent, OperationEnum.AllowUnloginEnum.getDescByCode(flowLinkSave.getAllowUnlogin()),resourceCode,resourceName,OperationEnum.StateEnum.getDescByCode(flowLinkSave.getState()),formJson);
		}
		if (OperationEnum.OpJsonEnum.delLink.getType().equals(opJson)||OperationEnum.OpJsonEnum.addFlowCache.getType().equals(opJson)){
			opJson=String.format(opJson, uuid, uuidName);
		}
		return opJson;
	}

}
