/*
 * Manages rule templates: listing them, loading one with its active parameters and constants,
 * saving it, deleting unused ones, counting uses and pushing a template's changes into the type
 * "C" business rules built from it. It also exports templates as zipped JSON files and imports
 * them back, logging each export or import run as a SipProductSyncTask row. Each public method
 * builds a Return, fills in data and a message code, and hands back msg(). saveRules validates
 * through checkTemplate first, and on step "3" replaces the constants through saveConstList.
 * Exported files are named after their ruleId, and uploadRules reads that same name back as the
 * target ruleId.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateConst;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import com.jalnerix.base.param.SaveParams;
import com.jalnerix.base.service.RuleService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.vo.RulesInfo;
import com.jalnerix.base.vo.RulesInfoVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 规则列表
 */
@Service
public class RuleServiceImpl implements RuleService {

	/**
	 * Single repository used for every table in this service; each query is described by an entity
	 * instance whose where() conditions act as the filter.
	 */
	@Autowired
	AbsModelRepository dao;

	/**
	 * Supplies the base directory under which export and upload working folders are created.
	 */
	@Autowired
	private TemplateConfig templateConfig;

	/**
	 * Extensions that getAllFiles treats as media files; matching is exact, so only the all-upper
	 * and all-lower forms listed here count ("Png" does not).
	 */
	private static final String FILE_SUFFIX = "GIF,JPG,JPEG,PNG,MP4,PDF,gif,jpg,jpeg,png,mp4,pdf";


	/**
	 * 查询规则信息
	 * @param ruleName
	 * @return
	 */
	@Override
	public ReturnMsg queryRules(String ruleName) {
		Return msg = new Return();
		DsnRulesTemplate dsnRules = new DsnRulesTemplate();
		dsnRules.where().setCheckWhere(false);
		// A blank ruleName adds no condition, so every template is returned, with no DATA_FLAG
		// filter, newest CRT_DATE first.
		if (!StrUtils.isNull(ruleName)) {
			dsnRules.where().addLike(DsnRulesTemplate.RULE_NAME,ruleName);
		}
		dsnRules.setOrderBy(DsnRulesTemplate.CRT_DATE.desc());
		List<DsnRulesTemplate> dsnRulesList = dao.findAll(dsnRules,true);
		msg.setDataList(dsnRulesList,DsnRulesTemplate.class);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * 查询规则信息及其具体参数信息
	 * @param ruleId
	 * @return
	 */
	@Override
	public ReturnMsg queryRulesInfoAndParams(String ruleId) {
		Return msg = new Return();
		DsnRulesTemplate dsnRulesTemplate = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
		//RuleInfoVo对象用于返回给前台
		RulesInfoVo vo = new RulesInfoVo();
		// When no template matches, the vo keeps empty template fields, but params and consts are
		// still queried and attached.
		if (dsnRulesTemplate != null) {
			BeanUtils.copyProperties(dsnRulesTemplate,vo);
		}
		//根据业务ID查询规则参数信息
		DsnRulesTemplateParam dsnRulesTemplateParam = new DsnRulesTemplateParam();
		dsnRulesTemplateParam.where().addEq(DsnRulesTemplateParam.RULE_ID,ruleId);
		// Only rows with DATA_FLAG "1" are returned, both here for params and below for consts;
		// params come back in ascending DISPLAY_ORDER and consts in no set order.
		dsnRulesTemplateParam.where().addEq(DsnRulesTemplateParam.DATA_FLAG,"1");
		dsnRulesTemplateParam.setOrderBy(DsnRulesTemplateParam.DISPLAY_ORDER.asc());
		List<DsnRulesTemplateParam>  dsnRulesParams = dao.findAll(dsnRulesTemplateParam);
		vo.setParams(dsnRulesParams);
		//根据业务ID查询规则的常量信息
		DsnRulesTemplateConst dsnRulesTemplateConst = new DsnRulesTemplateConst();
		dsnRulesTemplateConst.where().addEq(DsnRulesTemplateConst.RULE_ID,ruleId);
		dsnRulesTemplateConst.where().addEq(DsnRulesTemplateConst.DATA_FLAG,"1");
		List<DsnRulesTemplateConst> dsnRulesConsts = dao.findAll(dsnRulesTemplateConst);
		vo.setConsts(dsnRulesConsts);
		msg.setDataTable(vo);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * 保存规则信息
	 * @param rulesInfoVo
	 * @return
	 */
	@Override
	public ReturnMsg saveRules(RulesInfoVo rulesInfoVo) {
		Return msg = new Return();
		DsnRulesTemplate dsnRulesTemplate = new DsnRulesTemplate();
		// Copies the incoming fields into the entity so validation runs on the values that will be
		// stored.
		BeanUtils.copyProperties(rulesInfoVo,dsnRulesTemplate);
		//检查用户的输入
		ReturnMsg checkMsg = checkTemplate(dsnRulesTemplate);
		// A non-null result means a check failed, and the method returns before anything is
		// written.
		if (checkMsg != null) {
			return checkMsg;
		}

		String ruleId = rulesInfoVo.getRuleId();
		// A blank ruleId means insert; the generated uuid is also written into the vo so the
		// caller gets it back and saveConstList binds the constants to the new id.
		if (StrUtils.isNull(ruleId)){
			String uuid = UUID.uuid();
			rulesInfoVo.setRuleId(uuid);
			dsnRulesTemplate.setRuleId(uuid);
			dao.save(dsnRulesTemplate);
			msg.setSuccessMsg(new Message("2010001", "新增成功"));
		}else {
			// Otherwise the existing row with this RULE_ID is updated.
			dsnRulesTemplate.where().addEq(DsnRulesTemplate.RULE_ID,ruleId);
			dao.update(dsnRulesTemplate);
			msg.setSuccessMsg(new Message("2010002", "更新成功"));
		}

		// Constants are replaced only on step "3"; any other step leaves the stored constants as
		// they are.
		if (!StrUtils.isNull(rulesInfoVo.getStep())&&"3".equals(rulesInfoVo.getStep())){
			saveConstList(rulesInfoVo);
		}

		//业务ID传到前台
		msg.setDataTable(rulesInfoVo);
		return msg.msg();
	}

	/**
	 * 删除规则信息
	 * @param ruleIds
	 * @return
	 */
	@Override
	public ReturnMsg delRules(List<String> ruleIds) {
		Return msg = new Return();
		DsnRules dsnRules =new DsnRules();
		// The whole batch is refused if any business rule references any of the ids; for example
		// with ids [A, B] and one rule built from B, nothing is deleted.
		dsnRules.where().addIn(DsnRules.RULE_TEMPLATE_ID,ruleIds);
		List<DsnRules> resUsed = dao.findAll(dsnRules);
		if(!CollectionUtils.isEmpty(resUsed)){
			msg.setFailMsg(new Message("5010009", "已经使用的常用规则不允许删除！"));
			return msg.msg();
		}
		//根据业务ID列表批量删除数据
		DsnRulesTemplate dsnRulesTemplate = new DsnRulesTemplate();
		// Template, params and consts are removed by RULE_ID, whatever their DATA_FLAG.
		dsnRulesTemplate.where().addIn(DsnRulesTemplate.RULE_ID,ruleIds);
		dao.delete(dsnRulesTemplate);

		//删除规则相关的参数信息
		DsnRulesTemplateParam dsnRulesTemplateParam= new DsnRulesTemplateParam();
		dsnRulesTemplateParam.where().addIn(DsnRulesTemplateParam.RULE_ID,ruleIds);
		dao.delete(dsnRulesTemplateParam);

		//删除规则相关的常量信息
		DsnRulesTemplateConst dsnRulesTemplateConst = new DsnRulesTemplateConst();
		dsnRulesTemplateConst.where().addIn(DsnRulesTemplateConst.RULE_ID,ruleIds);
		dao.delete(dsnRulesTemplateConst);

		msg.setSuccessMsg(new Message("2010003", "删除成功"));
		return msg.msg();
	}

	/**
	 * 根据ruleId查询规则信息
	 * @param ruleId
	 * @return
	 */
	@Override
	public ReturnMsg getRuleInfo(String ruleId) {
		Return msg = new Return();
		// No DATA_FLAG filter; a missing template gives null data and still the success message.
		DsnRulesTemplate dsnRulesTemplate = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
		msg.setDataTable(dsnRulesTemplate);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * 数据库保存参数关联信息，保存到DsnRulesTemplateParam表中
	 * @param saveParams
	 * @return  Return提示信息 成功：保存成功
	 */
	@Override
	public ReturnMsg saveParamList(SaveParams saveParams) {
		Return msg = new Return();
		// The existing params are fetched only to decide whether a delete is needed; the list is
		// replaced by delete-then-insert.
		List<DsnRulesTemplateParam>dsnRulesParams = dao.findAll(DsnRulesTemplateParam.n().where().addEq(DsnRulesTemplateParam.RULE_ID, saveParams.getRuleId()).model());
		if (CollectionUtils.isNotEmpty(dsnRulesParams)){
			DsnRulesTemplateParam dsnRulesParam = new DsnRulesTemplateParam();
			dsnRulesParam.where().addEq(DsnRulesTemplateParam.RULE_ID,saveParams.getRuleId());
		    dao.delete(dsnRulesParam);
		}
		if (CollectionUtils.isNotEmpty(saveParams.getParams())){
			List<DsnRulesTemplateParam>params =saveParams.getParams();
			params.forEach(o ->{
				// Every incoming param gets a fresh paramId, so ids sent by the client are not
				// kept.
				o.setParamId(UUID.uuid());
			});
			dao.save(params);
		}
		msg.setSuccessMsg(new Message("2010005", "保存成功"));
		return msg.msg();
	}

	/**
	 * 数据库保存常量，保存到DsnRulesTemplateConst表中
	 * @param rulesInfoVo
	 * @return  Return提示信息 成功：保存成功
	 */
	@Override
	public ReturnMsg saveConstList(RulesInfoVo rulesInfoVo) {
		Return msg = new Return();
		List<DsnRulesTemplateConst>consts =rulesInfoVo.getConsts();
		String ruleId = rulesInfoVo.getRuleId();
		DsnRulesTemplateConst dsnRulesTemplateConst = new DsnRulesTemplateConst();
		dsnRulesTemplateConst.where().addEq(DsnRulesTemplateConst.RULE_ID,ruleId);
		// The delete runs whatever consts holds, so a null or empty list clears every constant of
		// the rule.
		dao.delete(dsnRulesTemplateConst);
		if (CollectionUtils.isNotEmpty(consts)){
			consts.forEach(o ->{
				// Each constant is stamped with this ruleId, which on a new rule is the uuid set
				// in saveRules.
				o.setRuleId(ruleId);
			});
			dao.save(consts);
		}
		msg.setSuccessMsg(new Message("2010005", "保存成功"));
		return msg.msg();
	}

	@Override
	public void updateUseNumber(String ruleId) {
		DsnRulesTemplate dsnRulesTemplate = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
		// An unknown ruleId is ignored without error.
		if (dsnRulesTemplate!=null) {
			// A blank use count starts at 1; otherwise it goes up by one, e.g. 4 becomes 5.
			dsnRulesTemplate.setUseNumber(StrUtils.isNull(dsnRulesTemplate.getUseNumber())?1:dsnRulesTemplate.getUseNumber()+1);
			dsnRulesTemplate.where().addEq(DsnRulesTemplate.RULE_ID, ruleId);
			dao.update(dsnRulesTemplate);
		}
	}

	@Override
	public ReturnMsg queryAllRule() {
		Return msg = new Return();
		// Only templates with DATA_FLAG "1", with no ordering.
		List<DsnRulesTemplate> list = dao.findAll(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.DATA_FLAG, "1").model());
		msg.setDataList(list,DsnRulesTemplate.class);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * 如果某个规则已经被某些产品/组件用到，则批量更新产品和组件中用到的规则
	 * @param dsnRulesTemplate
	 * @return
	 */
	@Override
	public ReturnMsg updateUsedRule(DsnRulesTemplate dsnRulesTemplate) {
		Return msg = new Return();
		String templateRuleId =dsnRulesTemplate.getRuleId();
		// Without a template id nothing can be matched, so a generic failure is returned.
		if (StrUtils.isNull(templateRuleId)){
			msg.setFailMsg(new Message("9999999", "失败"));
			return msg.msg();
		}
		//查询出所有基于此常用规则生成的业务规则
		DsnRules dsnRulesDb =new DsnRules();
		dsnRulesDb.where().addEq(DsnRules.RULE_TEMPLATE_ID,templateRuleId);
		// Only business rules of type "C" created from this template are synchronised.
		dsnRulesDb.where().addEq(DsnRules.RULE_TYPE,"C");
		List<DsnRules> allRules = dao.findAll(dsnRulesDb);
		// If no rule uses the template there is nothing to sync, and success is returned with no
		// writes.
		if (CollectionUtils.isEmpty(allRules)){
			Ulog.info("该规则没有被使用");
			msg.setSuccessMsg(new Message("2010000", "成功"));
			return msg.msg();
		}
		//修改组件规则表和规则的名称和描述
		DsnRules dsnRules =new DsnRules();
		dsnRules.where().addEq(DsnRules.RULE_TEMPLATE_ID,templateRuleId);
		dsnRules.where().addEq(DsnRules.RULE_TYPE,"C");
		// Name and description are copied onto every matching rule in one update.
		dsnRules.setRuleInfo(dsnRulesTemplate.getRuleInfo());
		dsnRules.setRuleName(dsnRulesTemplate.getRuleName());
		dao.update(dsnRules);
		//修改规则的参数和常量
		//1.获得常用规则中的所有常量
		DsnRulesTemplateConst dsnRulesTemplateConst = new DsnRulesTemplateConst();
		dsnRulesTemplateConst.where().addEq(DsnRulesTemplateConst.RULE_ID,templateRuleId);
		// Template consts and params are read here without a DATA_FLAG filter, unlike in
		// queryRulesInfoAndParams.
		List<DsnRulesTemplateConst> templateConsts = dao.findAll(dsnRulesTemplateConst);

		//2.获得常用规则中的所有参数
		DsnRulesTemplateParam dsnRulesTemplateParam =new DsnRulesTemplateParam();
		dsnRulesTemplateParam.where().addEq(DsnRulesTemplateParam.RULE_ID,templateRuleId);
		List<DsnRulesTemplateParam> templateParams = dao.findAll(dsnRulesTemplateParam);

		// Rows are collected for all rules and written together after the old rows are deleted,
		// because the loop still needs to read each rule's current consts and params.
		List<DsnRulesConst> saveConstList = new ArrayList<>();
		List<DsnRulesParam> saveParamList = new ArrayList<>();
		List<String>deleteRuleId = new ArrayList<>();

		for (DsnRules rule:allRules
			 ) {
			//组件中所有的业务ID
			String ruleId = rule.getRuleId();
			deleteRuleId.add(ruleId);

			//3.保存常用规则中的常量到组件中
			for (DsnRulesTemplateConst templateConst: templateConsts
				 ) {
				DsnRulesConst dsnRulesConst = new DsnRulesConst();
				BeanUtils.copyProperties(templateConst,dsnRulesConst);
				// Serno is cleared so the copy does not carry the template row's serno.
				dsnRulesConst.setSerno(null);
				dsnRulesConst.setRuleId(ruleId);
				saveConstList.add(dsnRulesConst);
			}

			//4.查询出所有的常量与常用规则中的相比检查是否多出来常量
			DsnRulesConst dsnRulesConst = new DsnRulesConst();
			dsnRulesConst.where().addEq(DsnRulesConst.RULE_ID,ruleId);
			List<DsnRulesConst> consts = dao.findAll(dsnRulesConst);
			for (DsnRulesConst rulesConst:consts
				 ) {
				// A rule constant whose constId is not in the template is kept by re-adding the
				// existing row, since the delete below removes all of the rule's constants before
				// the save.
				boolean flag = true;
				for (DsnRulesTemplateConst templateConst:templateConsts
					 ) {
					if (rulesConst.getConstId().equals(templateConst.getConstId())){
						flag=false;
					}
				}
				//如果多出来的常量，就在组件中也加上（只用加一次）
				if (flag){
					saveConstList.add(rulesConst);
				}
			}

			//5.查出业务规则中的参数下面检查通用规则中所有的参数以组件中的参数为主
			DsnRulesParam dsnRulesParam = new DsnRulesParam();
			dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID,ruleId);
			List<DsnRulesParam> params = dao.findAll(dsnRulesParam);

			// Params are matched by paramCode: for a template code also found on the rule, the
			// template supplies the row and the rule keeps paramFact and paramValue; e.g. template
			// "timeout" = 30 with rule "timeout" = 60 is saved as the template row with value 60.
			// Rule params whose code is absent from the template are not collected, so the delete
			// below drops them.
			for (DsnRulesTemplateParam templateParam:templateParams
				 ) {
				boolean flag = true;
				for (DsnRulesParam rulesParam:params
					 ) {
					if (rulesParam.getParamCode().equals(templateParam.getParamCode())){
						//如果配置项代码重复，则以常用规则的参数为准，保留组件中原有的参数值
						flag=false;
						DsnRulesParam rulesParamUpdate =new DsnRulesParam();
						BeanUtils.copyProperties(templateParam,rulesParamUpdate);
						rulesParamUpdate.setSerno(null);
						rulesParamUpdate.setRuleId(ruleId);
						rulesParamUpdate.setParamFact(rulesParam.getParamFact());
						rulesParamUpdate.setParamValue(rulesParam.getParamValue());
						saveParamList.add(rulesParamUpdate);
					}
				}

				//如果没有出现重复的配置项代码，则把新参数添加到组件中
				if (flag){
					DsnRulesParam rulesParam =new DsnRulesParam();
					BeanUtils.copyProperties(templateParam,rulesParam);
					rulesParam.setSerno(null);
					rulesParam.setRuleId(ruleId);
					saveParamList.add(rulesParam);
				}
			}
		}

		//删除业务规则中原有的参数和常量
		dao.delete(DsnRulesParam.n().where().addIn(DsnRulesParam.RULE_ID,deleteRuleId).model());
		dao.delete(DsnRulesConst.n().where().addIn(DsnRulesConst.RULE_ID,deleteRuleId).model());

		dao.save(saveConstList);
		dao.save(saveParamList);

		msg.setSuccessMsg(new Message("2010000", "成功"));
		return msg.msg();
	}


	/**
	 * 检查前端的规则信息
	 *
	 * @param dsnRulesTemplate
	 * @return
	 */
	private ReturnMsg checkTemplate(DsnRulesTemplate dsnRulesTemplate) {
		// Returns null when the template is valid, otherwise the first failed check.
		Return msg = new Return();
		String ruleName = dsnRulesTemplate.getRuleName();
		if (StrUtils.isNull(ruleName)) {
			msg.setFailMsg(new Message("3010001", "规则名称不能为空"));
			return msg.msg();
		}
		// Length is counted in Java chars and must be 2 to 128; e.g. "A" fails with 3010002.
		if (ruleName.length() < 2) {
			msg.setFailMsg(new Message("3010002", "最少录入2个字符"));
			return msg.msg();
		}
		if (ruleName.length() > 128) {
			msg.setFailMsg(new Message("3010003", "最多可录入128个字符"));
			return msg.msg();
		}
		//查询规则名称是否存在，如果已经存在则返回
		DsnRulesTemplate check = new DsnRulesTemplate();
		check.where().addEq(DsnRulesTemplate.RULE_NAME, ruleName);
		// Names are unique only among templates with DATA_FLAG "1".
		check.where().addEq(DsnRulesTemplate.DATA_FLAG, "1");
		// On update the rule's own row is excluded, so re-saving an unchanged name passes.
		if(!StrUtils.isNull(dsnRulesTemplate.getRuleId())) {
			//排除修改当前规则的情况
			check.where().addNotEq(DsnRulesTemplate.RULE_ID, dsnRulesTemplate.getRuleId());
		}
		List<DsnRulesTemplate> all = dao.findAll(check);
		if (CollectionUtils.isNotEmpty(all)) {
			msg.setFailMsg(new Message("3010004", "规则名称不能重复"));
			return msg.msg();
		}
		return null;
	}


	@Override
	public ReturnMsg exportRules(String ruleIds,HttpServletResponse response) {
		Return r = new Return();

		// The task is built up front so that both the success path and the catch block can record
		// it.
		SipProductSyncTask task = new SipProductSyncTask() ;
		task.setFuncModule("RULETEMPLATE");
		task.setIsZipDel("1");
		task.setTaskType("EXP");
		task.setCrtDate(new Date());
		StringJoiner joiner=new StringJoiner(",");

		String zipFile="";
		try {
			//获取一个文件序列号做标志
			String currentTimeMillis =String.valueOf(System.currentTimeMillis());
			String baseAddress =templateConfig.getUploadFormCollectPath()+"/export/"+DateUtils.date2String(new Date(),"yyyy/MM/dd")+"/"+currentTimeMillis+"/";
			// Returns before the try's task-saving paths, so no task row is written for an empty
			// selection.
			if (StrUtils.isNull(ruleIds)) {
				r.setFailMsg("请选择要导出的产品");
				return r.msg();
			}

			// Ids arrive comma-separated; each is loaded and its first rule's name is added to the
			// task name.
			String[] ruleIdList = ruleIds.split(",");
			List<RulesInfo> rulesInfoList = new ArrayList<>();
			for (String ruleId:ruleIdList
				 ) {
				RulesInfo rulesInfo = new RulesInfo();
				rulesInfo.load(ruleId,"export");
				// A rule that loads with no entries throws here, which the catch records as a FAIL
				// task.
				joiner.add(rulesInfo.getRule().get(0).getRuleName());
				rulesInfoList.add(rulesInfo);
			}

			for (RulesInfo data: rulesInfoList
				 ) {
				//用于建立文件层级
				String ruleId = data.getRule_id();
				// Each rule goes into its own folder as <ruleId>.json; uploadRules takes that file
				// name back as the ruleId.
				String path = baseAddress+"/"+ruleId+"/";
				FilesUtil.createFile(path+ruleId+".json");
				FilesUtil.writeToFile(path+ruleId+".json", JsonUtils.toJson(data),false);;
			}
			//zipFile是压缩包的所在的绝对路径，
			zipFile=templateConfig.getUploadFormCollectPath()+"/export/"+DateUtils.date2String(new Date(),"yyyy/MM/dd")+"/"+currentTimeMillis+".zip";
			Ulog.info("常用规则导出baseAddress----"+baseAddress);
			Ulog.info("常用规则导出zipFile----"+zipFile);

			// Only files with the listed extensions are packed into the zip.
			String zip=FileUtils.zip(baseAddress, zipFile, new String[]{".txt",".json",".xlsx",".png",".jpg","jpeg","gif","mp4","pdf"});
			Ulog.info("常用规则导出zip----"+zip);

			//读取压缩包内容
			File file = new File(zipFile);
			FileInputStream inputStream = new FileInputStream(file);
			// The whole zip is read into memory before it is written to the response.
			byte[] data = new byte[(int)file.length()];
			inputStream.read(data);
			inputStream.close();
			// 设置返回的文件类型
			response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
			response.setContentType("application/octet-stream;charset=ISO8859-1");
			response.addHeader("Content-Length", "" + file.length());
			// The download is named after the timestamp, not the rules.
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8"));
			// 返回客户端浏览器
			OutputStream outputStream = response.getOutputStream();
			outputStream.write(data);
			outputStream.flush();
			outputStream.close();
			//删除导出的临时文件
			FilesUtil.delFile(baseAddress);

			//记录成功的任务信息
			String taskName = joiner.toString();
			task.setTaskName(taskName);
			task.setTaskState("FINISH");
			task.setFinishDate(new Date());
			task.setZipPath(zipFile);

			dao.save(task);
			r.setSuccessMsg("导出成功");
			return r.msg();
		}
		catch (Exception e) {
			e.printStackTrace();
			Ulog.info("常用规则导出失败--->"+e.getMessage());
			//记录失败的任务信息
			String taskName = joiner.toString();
			task.setTaskName(taskName);
			task.setTaskState("FAIL");
			task.setErrorInfo(e.getMessage());
			task.setFinishDate(new Date());
			dao.save(task);
			r.setFailMsg("导出失败");
			return r.msg();
		}
	}

	@Override
    public ReturnMsg uploadRules(MultipartFile zipFile) {
		SipProductSyncTask task = new SipProductSyncTask();
		task.setCrtDate(new Date());
		// Each upload unpacks into its own timestamped folder.
		String pathName = templateConfig.getUploadFormCollectPath()+"/upload/"+DateUtils.date2String(new Date(),"yyyy/MM/dd")+"/"+System.currentTimeMillis()+"/";
		Return msg = FilesUtil.unzipFile(zipFile, pathName);
		// If unpacking fails, nothing is imported and no task is recorded.
		if(!msg.isSuccessflag()){
			msg.setFailMsg(new Message("6030004", "文件上传失败"));
			return msg.msg();
		}

		File importDir = new File(pathName);
		List<File>jsonList = new ArrayList<File>();
		List<File>fileList = new ArrayList<File>();

		//遍历解压目录下的所有json及图片等文件
		getAllFiles(importDir,jsonList,fileList);

		Ulog.info("常用规则导入获取需要读取的文件"+JsonUtils.toJson(jsonList));

		StringJoiner joiner = new StringJoiner(",");

		for (File jsonFile:jsonList
			 ) {
			// The file is read as UTF-8, one char at a time, into a single string.
			try( Reader reader = new InputStreamReader(
					new FileInputStream(jsonFile), "utf-8")){
				int ch=0;
				StringBuilder sb = new StringBuilder();
				while ((ch = reader.read()) != -1) {
					sb.append((char) ch);
				}
				String jsonStr = sb.toString();
				Ulog.info("需要导入的常用规则数据为"+jsonStr);

				RulesInfo rulesInfo = JsonUtils.json2Class(jsonStr,RulesInfo.class);
				RulesInfo dbRulesInfo = new RulesInfo();
				//文件名即为ruleId
				String ruleId = jsonFile.getName().substring(0,jsonFile.getName().lastIndexOf("."));

				// The current database state for that id is loaded, the imported data is merged
				// into it, and the result is saved under the same id.
				dbRulesInfo.load(ruleId,"upload");
				String dbRuleStr = JsonUtils.toJson(dbRulesInfo);
				Ulog.info("查出来原来的常用规则数据为------->" + dbRuleStr);

				//把导入的数据和数据库的数据整合
				dbRulesInfo.merge(rulesInfo);
				dbRuleStr = JsonUtils.toJson(dbRulesInfo);
				Ulog.info("merge后的常用规则数据为------->" + dbRuleStr);
				dbRulesInfo.save(ruleId);
			}
			catch (Exception e) {
				Ulog.error(e);
				Ulog.info("常用规则导入失败-->"+e.getMessage());
				e.printStackTrace();
				msg.setFailMsg("导入失败");
				return msg.msg();
			}
		}
		//删除解压文件并记录成功的任务信息
		FilesUtil.delFile(pathName);
		String taskName = joiner.toString();
		task.setFuncModule("RULETEMPLATE");
		task.setTaskType("IMP");
		task.setTaskName(taskName);
		task.setTaskState("FINISH");
		task.setFinishDate(new Date());
		dao.save(task);
		msg.setSuccessMsg("导入成功");
		return msg.msg();
	}

	/**
	 * Walks the tree recursively, putting every .json file into jsonList and every file with a
	 * FILE_SUFFIX extension into fileList; other files go into neither.
	 */
	public static void getAllFiles(File dir, List<File> jsonList,List<File>fileList) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				getAllFiles(files[i],jsonList,fileList);
			}
			else {
				//取出二级目录下的所有文件并判断后缀名，如果是json文件就把东西放进去
				String name = files[i].getName();
				if (name.endsWith(".json")){
					File file1 =files[i];
					jsonList.add(file1);
				}
				// Takes the text after the last dot, e.g. "a.b.PNG" gives "PNG"; a name with no
				// dot is used whole.
				String suffix = name.substring(name.lastIndexOf(".")+1);
				List<String> fileSuffixList = Arrays.asList(FILE_SUFFIX.split(","));
				if (fileSuffixList.contains(suffix)){
					File file1 =files[i];
					fileList.add(file1);
				}
				Ulog.info(files[i]);
			}
		}
	}

}
