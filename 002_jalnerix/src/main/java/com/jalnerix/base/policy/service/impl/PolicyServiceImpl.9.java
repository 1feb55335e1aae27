package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolicyRiskVo;
import com.jalnerix.base.policy.vo.QuestionVo;
import com.jalnerix.base.policy.vo.eTong.ETongBpolPolicyPartyVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyPayVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyRiskVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyVo;
import com.jalnerix.base.policy.vo.eTong.ETongSavePolicyInfoReqVo;
import com.jalnerix.base.policy.vo.eTong.ETongSpolPolicyPartyVo;
import com.jalnerix.base.policy.vo.eTong.ETongTpolPolicyPartyVo;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PolicyServiceImpl implements PolicyService {
	@Autowired
	private AbsModelRepository dao;
	@Autowired
	private CheckService checkService;

	@Override
	public ReturnMsg bindQuestion(QuestionVo party) {
		// 检查权限
		checkService.checkAuth(party.getOrderUuid());
		Return msg = new Return();
		if(StrUtils.isNull(party.getOrderUuid())){
			msg.setFailMsg("order_uuid不能为空");
			return msg.msg();
		}
		if(StrUtils.isNull(party.getWjId())){
			msg.setFailMsg("问卷id不能为空");
			return msg.msg();
		}
		if(StrUtils.isNull(party.getWjType())){
			msg.setFailMsg("问卷类型不能为空");
			return msg.msg();
		}
		PolPolicyOrder polPolicyOrder=new PolPolicyOrder();
		// Type "2" stores the questionnaire id as babyUuid and type "3" as wjId. Any other type
		// still runs the update with neither field set.
		if(party.getWjType().equals("2")){
			polPolicyOrder.setBabyUuid(party.getWjId());
		}
		if(party.getWjType().equals("3")){
			polPolicyOrder.setWjId(party.getWjId());
		}
		polPolicyOrder.where().addEq(PolPolicyOrder.ORDER_UUID,party.getOrderUuid());
		dao.update(polPolicyOrder);
		msg.setSuccessMsg("保存成功");
		return msg.msg();
	}

	/**
	 * 递归收集待保存的风险
	 */
	public void recursionSaveRisk(List<PolicyRiskVo> riskList,List<PolPolicyRisk> riskListSave,String parentNodeSeq, String parentSerno) {
		// 父风险节点为parentNode的风险
		List<PolicyRiskVo> filterRiskVoList = riskList.stream()
											     .filter(p -> parentNodeSeq.equals(p.getParentNodeSeq())
												 && !p.getParentNodeSeq().equals(p.getNodeSeq()))
												 .collect(Collectors.toList());
		// A node whose parentNodeSeq equals its own nodeSeq is left out by the filter, so it does
		// not recurse into itself. An empty match ends the recursion for that branch.
		if (null == filterRiskVoList || filterRiskVoList.isEmpty()) {
			return;
		}
		// 将子风险加入待保存列表，并递归处理其下级风险
		for (PolicyRiskVo risk : filterRiskVoList) {
			PolPolicyRisk riskSave = new PolPolicyRisk();
			BeanUtils.copyProperties(risk, riskSave);
			// Each copied node gets a new serno, and that serno is passed down as the children's
			// parentSerno. The saved tree therefore links through the new ids, not the source
			// ones.
			riskSave.setSerno(UUID.shortUUID());
			riskSave.setRiskUuid(UUID.shortUUID());
			riskSave.setParentSerno(parentSerno);
			riskListSave.add(riskSave);
			recursionSaveRisk(riskList, riskListSave, risk.getNodeSeq(), riskSave.getSerno());
		}
	}
	
	/**
	 * 保存订单风险
	 */
	public void savePolicyRisk(List<PolPolicyRisk> riskListReq, String orderUuid, String policyUuid){
		List<PolPolicyRisk> risks = new ArrayList<>();
		for(PolPolicyRisk riskReq : riskListReq) {
			riskReq.setOrderUuid(orderUuid);
			riskReq.setPolicyUuid(policyUuid);
			String riskUuid = UUID.uuid();
			riskReq.setRiskUuid(riskUuid);
			String serno = UUID.uuid();
			riskReq.setSerno(serno);
			// Serno and parentSerno get the same new value, so every risk saved here is its own
			// parent, which is how a main risk is shown when the policy is built.
			riskReq.setParentSerno(serno);
			risks.add(riskReq);
		}
		dao.save(risks);
	}

	public ETongSavePolicyInfoReqVo transToETong(Map<String, Object> param) {
		ETongSavePolicyInfoReqVo eTongSavePolicyInfoReqVo =new ETongSavePolicyInfoReqVo();

		String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
		//投保人信息
		ETongTpolPolicyPartyVo tPolPolicyParty = packageTpolPolicyParty(orderUuid);
		eTongSavePolicyInfoReqVo.setTpolPolicyParty(tPolPolicyParty);
		// Flags are set or cleared only when a name is given. Matching is by exact full name, and
		// every other party gets an empty flag.
		if(!StrUtils.isNull(tPolPolicyParty.getMentallyDisabledName())){
			tPolPolicyParty.getBpolPolicyPartyList().forEach(b->{
				if (b.getFullName().equals(tPolPolicyParty.getMentallyDisabledName())) {
					b.setIsMentallyDisabledParty("Y");
				}else{
					b.setIsMentallyDisabledParty("");
				}
				if(!CollectionUtils.isEmpty(b.getSpolPolicyParty())){
					b.getSpolPolicyParty().forEach(s->{
						if (s.getFullName().equals(tPolPolicyParty.getMentallyDisabledName())) {
							s.setIsMentallyDisabledParty("Y");
						}else{
							s.setIsMentallyDisabledParty("");
						}
					});
				}
			});
		}

		//支付信息
		PolPolicyPay paySr = new PolPolicyPay();
		paySr.where().addEq(PolPolicyPay.ORDER_UUID, orderUuid);
		PolPolicyPay payDB = dao.findOne(paySr);

		ETongPolPolicyPayVo polPolicyPay = new ETongPolPolicyPayVo();
		// With no pay record, an empty pay object is still attached.
		if(payDB != null){
			BeanUtils.copyProperties(payDB, polPolicyPay);
			polPolicyPay.setRpayAcct(payDB.getPayAcct());
		}
		eTongSavePolicyInfoReqVo.setPolPolicyPay(polPolicyPay);
		// The order uuid is sent as the policy uuid.
		eTongSavePolicyInfoReqVo.setPolicyUuid(orderUuid); //主订单号

		//重庆订单号
		PolPolicyOrder order = new PolPolicyOrder();
		order.setOrderUuid(orderUuid);
		order.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);
		PolPolicyOrder orderDB = dao.findOne(order);
		// The order must exist, or orderDB is null here and below.
		eTongSavePolicyInfoReqVo.setChongqingUuid(orderDB.getWjId());


		//保单信息
		ETongPolPolicyVo policyVo = packagePolPolicy(orderUuid);
		policyVo.setDeliveryMode(tPolPolicyParty.getDeliveryMode());
		policyVo.setIsUniversalInsurance(StrUtils.trimStr(param.get("is_universal_insurance")));
		eTongSavePolicyInfoReqVo.setPolPolicy(policyVo);

		//通知件编号置空
		eTongSavePolicyInfoReqVo.setNotifyUuid("");

		eTongSavePolicyInfoReqVo.setBabyUuid(orderDB.getBabyUuid());

		return eTongSavePolicyInfoReqVo;
	}

	//投保人信息
	public ETongTpolPolicyPartyVo packageTpolPolicyParty(String orderUuid){
		//投保人信息
		PolPolicyOrderParty partySr = new PolPolicyOrderParty();
		partySr.where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
					 .addEq(PolPolicyOrderParty.PARTY_TYPE, SmsEnum.PartyType.TBR.getType());
		// 查询投保人记录
		PolPolicyOrderParty polOrderPartyDB = dao.findOne(partySr);

		ETongTpolPolicyPartyVo tpolPolicyParty = new ETongTpolPolicyPartyVo();
		packagePartyBasic(tpolPolicyParty, polOrderPartyDB);
		// Each class value is copied into its underscored field, so both property names carry the
		// same value. Insureds and beneficiaries get the same copy below.
		tpolPolicyParty.setE_cls(tpolPolicyParty.getEcls());
		tpolPolicyParty.setM_cls(tpolPolicyParty.getMcls());
		tpolPolicyParty.setH_cls(tpolPolicyParty.getHcls());
		tpolPolicyParty.setL_cls(tpolPolicyParty.getLcls());

		//投保人和被保人关系对象列表
		List<ETongBpolPolicyPartyVo> bpolPolicyPartyList = new ArrayList<ETongBpolPolicyPartyVo>();
		//被保人列表
		PolPolicyOrderParty bPolPartySr = new PolPolicyOrderParty();
		bPolPartySr.where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
						   .addEq(PolPolicyOrderParty.PARTY_TYPE, SmsEnum.PartyType.BBR.getType());
		bPolPartySr.setOrderBy(new Sort.Order[]{PolPolicyOrderParty.DISPLAY_ORDER.asc()});
		List<PolPolicyOrderParty> polPolicyPartyListDB = dao.findAll(bPolPartySr);
		// 配偶排在其他被保人之后
		Collections.sort(polPolicyPartyListDB, new Comparator<PolPolicyOrderParty>() {
			@Override
			public int compare(PolPolicyOrderParty o1, PolPolicyOrderParty o2) {
                if("Y".equals(o1.getIsSpouse()) && !"Y".equals(o2.getIsSpouse())){
                    return 1;
                }else if("Y".equals(o2.getIsSpouse()) && !"Y".equals(o1.getIsSpouse())){
                    return -1;
                }else{
                    return 0;
                }
			}
		});
		// BbrOrder is renumbered from 1 after the spouse sort. For example, stored orders 1, 2, 3
		// with a spouse at 2 become 1 and 2 for the others and 3 for the spouse.
		int displayOrder=0;
		//遍历被保人列表,包装被保人对象信息
		for(PolPolicyOrderParty polPolciyPartyDB : polPolicyPartyListDB){
			ETongBpolPolicyPartyVo bpolPolicyPartyVo = new ETongBpolPolicyPartyVo();
			packagePartyBasic(bpolPolicyPartyVo, polPolciyPartyDB);
			displayOrder++;
			bpolPolicyPartyVo.setBbrOrder(StrUtils.trimStr(displayOrder));

			// This looks up the same order on every pass of the loop.
			PolPolicyOrder order = (PolPolicyOrder) PolPolicyOrder.n().where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid).model();
			PolPolicyOrder orderDB = dao.findOne(order);
			bpolPolicyPartyVo.setRegion(this.getRegion(orderDB.getBranchId()));
			//查询被保人和投保人的关系字段:affiliatedType
			PolPolicyPartyRelation relation = PolPolicyPartyRelation.n() ;
			relation.where().addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, SmsEnum.PartyType.TBR.getType())
						.addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, SmsEnum.PartyType.BBR.getType())
						.addEq(PolPolicyPartyRelation.MASTER_RELATION, tpolPolicyParty.getPartyUuid())
						.addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, bpolPolicyPartyVo.getPartyUuid());
			PolPolicyPartyRelation relationDB =dao.findOne(relation);
			// Each insured needs a holder-to-insured relation row. A missing row leaves relationDB
			// null here.
			bpolPolicyPartyVo.setAffiliatedType(relationDB.getAffiliatedType());
			//查询订单下该被保人的风险信息列表
			PolPolicyRisk riskSr = new PolPolicyRisk();
			riskSr.where().addEq(PolPolicyRisk.ORDER_UUID, orderUuid)
						  .addEq(PolPolicyRisk.PARTY_UUID, polPolciyPartyDB.getPartyUuid());

			List<PolPolicyRisk> risksDB = dao.findAll(riskSr);

			//包装风险信息列表
			List<ETongPolPolicyRiskVo> riskList = new ArrayList<ETongPolPolicyRiskVo>() ;
			//过滤掉豁免和保费信息
			List<PolPolicyRisk> filterRiskDB = risksDB.stream().filter(p-> !SmsEnum.RiskType.P.getType().equals(p.getRiskType())
																		&& !SmsEnum.RiskType.W.getType().equals(p.getRiskType()))
																		.collect(Collectors.toList());
			// 遍历风险集对每个风险进行处理
			filterRiskDB.forEach(p->{
				ETongPolPolicyRiskVo riskVo = new ETongPolPolicyRiskVo();
				BeanUtils.copyProperties(p, riskVo);
				riskVo.setCrtUser(null);
				riskVo.setMdfUser(null);
				riskVo.setCrtDate(null);
				riskVo.setMdfDate(null);
				riskVo.setPolicyUuid(riskVo.getOrderUuid());
				riskVo.setRiskNo(riskVo.getRiskCode());
				riskVo.setRiskOrder(riskVo.getDisplayOrder().toString());
				if(SmsEnum.RiskType.M.getType().equals(riskVo.getRiskType())){ //主险
					// A main risk points to itself as parent and is its own product number.
					riskVo.setParentSerno(riskVo.getSerno());
					riskVo.setProductNo(riskVo.getRiskCode());
					riskVo.setIsMainRisk("1");
				} else if(SmsEnum.RiskType.A.getType().equals(riskVo.getRiskType())){ //附加险
					riskVo.setIsMainRisk("2");
					// A rider's parent must be among this insured's risks. Otherwise get() throws
					// NoSuchElementException.
					PolPolicyRisk parentRisk=risksDB.stream().filter(q->q.getSerno().equals(riskVo.getParentSerno())).findFirst().get() ;
					riskVo.setProductNo(parentRisk.getRiskCode());
					
				}
				//查询险种下的豁免
				PolPolicyRisk risk2 = PolPolicyRisk.n();
				// This lookup matches only parent serno and type, not the order uuid.
				risk2.where().addEq(PolPolicyRisk.PARENT_SERNO, riskVo.getSerno())
                             .addEq(PolPolicyRisk.RISK_TYPE, SmsEnum.RiskType.W.getType());

				List<PolPolicyRisk> waiverRisk = dao.findAll(risk2);
				if(!CollectionUtils.isEmpty(waiverRisk)){
					List<ETongPolPolicyRiskVo> waiverVoList = new ArrayList<>();
					waiverRisk.forEach(q->{
						ETongPolPolicyRiskVo waiverVo = new ETongPolPolicyRiskVo();
						BeanUtils.copyProperties(q, waiverVo);
						waiverVo.setCrtUser(null);
						waiverVo.setMdfUser(null);
						waiverVo.setCrtDate(null);
						waiverVo.setMdfDate(null);
						waiverVo.setPolicyUuid(waiverVo.getOrderUuid());
						// The waiver is reported under the party it waives for, not the insured
						// who holds the risk.
						waiverVo.setPartyUuid(waiverVo.getWaiverPartyUuid());
						waiverVo.setIsMainRisk("3");
						// The waiver's parent serno must match one of this insured's risks, or
						// get() throws.
						PolPolicyRisk parentRisk1=risksDB.stream().filter(r->r.getSerno().equals(waiverVo.getParentSerno())).findFirst().get() ;
						waiverVo.setProductNo(parentRisk1.getRiskCode());
						waiverVoList.add(waiverVo);
					});
					riskVo.setPolWaiverRisk(waiverVoList);
				}
				riskList.add(riskVo);
			});
			bpolPolicyPartyVo.setPolPolicyRisk(riskList);
			//补充被保人下的受益人信息
			List<ETongSpolPolicyPartyVo> spolPolicyParty = new ArrayList<>();
			List<PolPolicyPartyRelation> spolPartyRelationsDB = dao.findAll(
					PolPolicyPartyRelation.n().where()
							.addEq(PolPolicyPartyRelation.MASTER_RELATION, polPolciyPartyDB.getPartyUuid())
							.addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, SmsEnum.PartyType.BBR.getType())
							.addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, SmsEnum.PartyType.SYR.getType())
							.model());
			if(!CollectionUtils.isEmpty(spolPartyRelationsDB)){
				for(PolPolicyPartyRelation spolPartyRelationDB : spolPartyRelationsDB){
					PolPolicyOrderParty spolPartyDB = dao.findOne(
						PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.PARTY_UUID, spolPartyRelationDB.getAffiliatedRelation()).model()
					);
					ETongSpolPolicyPartyVo spolPolicyPartyVo = new ETongSpolPolicyPartyVo();
					packagePartyBasic(spolPolicyPartyVo, spolPartyDB);
					spolPolicyPartyVo.setAffiliatedInsured(spolPartyRelationDB.getAffiliatedApplicant());
					spolPolicyPartyVo.setMasterRelation(spolPartyRelationDB.getMasterRelation());
					spolPolicyPartyVo.setAffiliatedType(spolPartyRelationDB.getAffiliatedType());
					spolPolicyPartyVo.setAffiliatedRelation(spolPartyRelationDB.getAffiliatedRelation());
					spolPolicyPartyVo.setBenefitRatio(spolPartyRelationDB.getBenefitRatio());
					spolPolicyPartyVo.setBenefitOrder(spolPartyRelationDB.getBenefitOrder().toString());
					// This uses the stored display order of the insured, not the renumbered
					// bbrOrder set above.
					spolPolicyPartyVo.setBbrOrder(polPolciyPartyDB.getDisplayOrder().toString());
					spolPolicyPartyVo.setRelationType(SmsEnum.RelationType.BBR_SYR.getType());
					// The beneficiary is flagged as holder only when affiliatedApplicant is "M".
					spolPolicyPartyVo.setIsHolder("M".equals(spolPartyRelationDB.getAffiliatedApplicant())?"Y":"N");
					spolPolicyParty.add(spolPolicyPartyVo);
				}
			}
			spolPolicyParty.forEach(o -> {
				o.setE_cls(o.getEcls());
				o.setM_cls(o.getMcls());
				o.setH_cls(o.getHcls());
				o.setL_cls(o.getLcls());
			});
			bpolPolicyPartyVo.setSpolPolicyParty(spolPolicyParty);
			//将单个被保人加至被保人列表
			bpolPolicyPartyList.add(bpolPolicyPartyVo);
		}
		bpolPolicyPartyList.forEach(o -> {
			o.setE_cls(o.getEcls());
			o.setM_cls(o.getMcls());
			o.setH_cls(o.getHcls());
			o.setL_cls(o.getLcls());
		});

		//包装投保人和被保人的关系
		tpolPolicyParty.setBpolPolicyPartyList(bpolPolicyPartyList);
		return tpolPolicyParty;
	}

}
