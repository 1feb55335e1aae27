/*
 * Deletes parties from an insurance order: delParty removes a list of insured parties together
 * with the parties linked to them through relation rows, and delBenefitParty removes one
 * beneficiary. Both methods call checkService.checkAuth with the order uuid and confirm that each
 * target party has an order-party row on that order. When a lookup misses, they return a fail
 * message before anything has been deleted. Each delete builds a fresh model instance, adds
 * equality conditions with where().addEq and passes it to the shared repository. In delParty, the
 * source entry decides whether the policyholder's waiver risks and some of its images are also
 * cleared.
 */
package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.PolicyPartyService;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean exposing the party-deletion operations of PolicyPartyService.
 */
@Service
public class PolicyPartyServiceImpl implements PolicyPartyService {

	/**
	 * Repository shared by both methods for every lookup and every query-by-example delete.
	 */
	@Autowired
	private AbsModelRepository dao;
	
	/**
	 * Called with the order uuid before any lookup that validates the target parties.
	 */
	@Autowired
	private CheckService checkService;

	@Override
	public ReturnMsg delParty(Map<String, Object> map) {
		Return msg = new Return();
		String policyUuid = (String) map.get("policy_uuid");
		String appntUuid = (String) map.get("appnt_uuid");
		// 保单头，用于权限校验
		PolPolicyOrderParty appntParty = (PolPolicyOrderParty) dao.findOne(PolPolicyOrderParty.n().where()
				.addEq(PolPolicyOrderParty.PARTY_UUID, appntUuid).model());
		// The policyholder row is found by party uuid alone, and the order uuid used for the auth
		// check and validation comes from this row rather than from the policy_uuid entry.
		if (Objects.isNull(appntParty)) {
			msg.setFailMsg("无对应的投保单，入参信息有误！");
			return msg.msg();
		}
		// Every insured id below must belong to this order, whatever policy_uuid says.
		String order_uuid = appntParty.getOrderUuid();
		checkService.checkAuth(order_uuid);
		// 待删被保人
		String[] insuredUuids = ((String) map.get("insured_uuids")).split(",");
		// Compared against the literal "calc" in several places below; any other value, including
		// absence, takes the non-calc branches.
		String source = (String) map.get("source");
		// Declared outside the loops and overwritten for each relation row, so it only ever holds
		// the party currently being deleted.
		String benefitUuid = null;
		// 被保人须属于当前保单
		for (String insuredUuid : insuredUuids) {
			// All ids are checked in a first pass, so one foreign or unknown id, e.g. "a,x" with x
			// on another order, stops the method before any row is deleted.
			PolPolicyOrderParty insuredQuery = new PolPolicyOrderParty();
			insuredQuery.where().addEq(PolPolicyOrderParty.ORDER_UUID, order_uuid);
			insuredQuery.where().addEq(PolPolicyOrderParty.PARTY_UUID, insuredUuid);
			if (Objects.isNull(dao.findOne(insuredQuery))) {
				msg.setFailMsg("无对应的投保单，入参信息有误！");
				return msg.msg();
			}
		}
		// Beneficiaries are found through relation rows keyed on the insured, so they must be
		// removed before those relation rows are deleted further down.
		for (String insuredUuid : insuredUuids) {
			
			// 查询该被保险人是否有对应的受益人
			List<PolPolicyPartyRelation> ppprList = dao
					.findAll(PolPolicyPartyRelation.n().where().addEq(PolPolicyPartyRelation.MASTER_RELATION, insuredUuid).model());
			if (!ppprList.isEmpty()) {
				// 删除对应受益人
				for (PolPolicyPartyRelation pppr : ppprList) {
					// Every affiliated party of a relation whose master is this insured is deleted
					// here, with no filter on its party type.
					benefitUuid = pppr.getAffiliatedRelation();
					// 删除保单-当事人
					PolPolicyOrderParty ppop = new PolPolicyOrderParty();
					ppop.where().addEq(PolPolicyOrderParty.PARTY_UUID, benefitUuid);
					dao.delete(ppop);
					// 删除当事人
					PolPolicyParty ppp = new PolPolicyParty();
					ppp.where().addEq(PolPolicyParty.PARTY_UUID, benefitUuid);
					dao.delete(ppp);
					// 证件号码
					PolPolicyPartyImage pppi = new PolPolicyPartyImage();
					pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.ZJ.getType());
					pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, benefitUuid);
					dao.delete(pppi);
					// This is true for any source except "calc", including null and empty.
					if (StrUtils.isNull(source) || source.equals("") || !source.equals("calc")) {
						// 投保人与受益人放弃责任
						pppi = new PolPolicyPartyImage();
						pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.QT.getType());
						// This clears the policyholder's QT image of detail type 2692 once per
						// linked party; later iterations simply match nothing.
						pppi.where().addEq(PolPolicyPartyImage.IMAGE_DETAIL_TYPE, "2692");
						pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, appntUuid);
						dao.delete(pppi);
					}
					// 特殊情况
					pppi = new PolPolicyPartyImage();
					pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.QT.getType());
					// The linked party's own QT image of detail type 269 is removed whatever the
					// source.
					pppi.where().addEq(PolPolicyPartyImage.IMAGE_DETAIL_TYPE, "269");
					pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, benefitUuid);
					dao.delete(pppi);
					// 受益人地址
					PolPolicyPartyAddress pppa = new PolPolicyPartyAddress();
					pppa.where().addEq(PolPolicyPartyAddress.PARTY_UUID, benefitUuid);
					dao.delete(pppa);
					// 受益人联系方式
					PolPolicyPartyContact pppc = new PolPolicyPartyContact();
					pppc.where().addEq(PolPolicyPartyContact.PARTY_UUID, benefitUuid);
					dao.delete(pppc);
					// CRS信息
					PolCrsResult pcr = new PolCrsResult();
					pcr.where().addEq(PolCrsResult.PARTY_UUID, benefitUuid);
					dao.delete(pcr);
				}

			}
			// 删除保单-当事人
			PolPolicyOrderParty ppop = new PolPolicyOrderParty();
			ppop.where().addEq(PolPolicyOrderParty.PARTY_UUID, insuredUuid);
			// The order-party row is read before it is deleted because the spouse check below
			// needs its flag.
			PolPolicyOrderParty partyDB = (PolPolicyOrderParty)dao.findOne(ppop);
			
			ppop.where().addEq(PolPolicyOrderParty.PARTY_UUID, insuredUuid);
			// Deleted only after partyDB has been read, since the spouse check needs that row.
			dao.delete(ppop);
			// 删除当事人
			PolPolicyParty ppp = new PolPolicyParty();
			ppp.where().addEq(PolPolicyParty.PARTY_UUID, insuredUuid);
			dao.delete(ppp);
			// 证件号码
			PolPolicyPartyImage pppi = new PolPolicyPartyImage();
			pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.ZJ.getType());
			pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, insuredUuid);
			dao.delete(pppi);
			if (StrUtils.isNull(source) || source.equals("") || !source.equals("calc")) {
				// 投保人与被保人放弃责任
				pppi = new PolPolicyPartyImage();
				pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.QT.getType());
				pppi.where().addEq(PolPolicyPartyImage.IMAGE_DETAIL_TYPE, "2691");
				pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, appntUuid);
				dao.delete(pppi);
			}
			// 特殊情况
			pppi = new PolPolicyPartyImage();
			pppi.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.QT.getType());
			pppi.where().addEq(PolPolicyPartyImage.IMAGE_DETAIL_TYPE, "269");
			pppi.where().addEq(PolPolicyPartyImage.PARTY_UUID, insuredUuid);
			dao.delete(pppi);
			// 删除被保人险种
			PolPolicyRisk ppr = new PolPolicyRisk();
			// All risks held by the insured are removed regardless of source.
			ppr.where().addEq(PolPolicyRisk.PARTY_UUID, insuredUuid);
			dao.delete(ppr);

			// 删除投保人放弃责任
			if(StrUtils.isNull(source) || source.equals("") || !source.equals("calc")) {
				ppr = new PolPolicyRisk();
				// The filter is risk type W plus waiver party, with no insured condition, so every
				// W risk waived by the policyholder is cleared, and this repeats harmlessly for
				// each insured id.
				ppr.where().addEq(PolPolicyRisk.RISK_TYPE, "W");
				ppr.where().addEq(PolPolicyRisk.WAIVER_PARTY_UUID,appntUuid);
				dao.delete(ppr);
			}
			//当删除被保人是配偶时，删除配偶的放弃责任
			if("calc".equals(source) && partyDB != null && "Y".equals(partyDB.getIsSpouse())) {
				ppr = new PolPolicyRisk();
				ppr.where().addEq(PolPolicyRisk.RISK_TYPE, "W");
				ppr.where().addEq(PolPolicyRisk.WAIVER_PARTY_UUID, partyDB.getPartyUuid());
				dao.delete(ppr);
			}
			
			// 删除当事人关系表
			PolPolicyPartyRelation pppr = new PolPolicyPartyRelation();
			// Relations are removed in both directions; the master-side rows were already used
			// above to find linked parties, which is why they go last.
			pppr.where().addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, insuredUuid);
			dao.delete(pppr);
			pppr = new PolPolicyPartyRelation();
			pppr.where().addEq(PolPolicyPartyRelation.MASTER_RELATION, insuredUuid);
			dao.delete(pppr);
			// 被保人地址
			PolPolicyPartyAddress pppa = new PolPolicyPartyAddress();
			pppa.where().addEq(PolPolicyPartyAddress.PARTY_UUID, insuredUuid);
			dao.delete(pppa);
			// 被保人联系方式
			PolPolicyPartyContact pppc = new PolPolicyPartyContact();
			pppc.where().addEq(PolPolicyPartyContact.PARTY_UUID, insuredUuid);
			dao.delete(pppc);
			// CRS信息
			PolCrsResult pcr = new PolCrsResult();
			pcr.where().addEq(PolCrsResult.PARTY_UUID, insuredUuid);
			dao.delete(pcr);

		}
		// Success is reported only after every id has been processed; no count of removed rows is
		// returned.
		msg.setSuccessMsg(new Message("2010003", "删除成功"));
		return msg.msg();
	}
	@Override
	public ReturnMsg delBenefitParty(Map<String, Object> map) {
		Return msg = new Return();
		// Both ids are trimmed, so whitespace-only values count as blank in the checks below.
		String orderUuid = StrUtils.trimStr(map.get("policy_uuid"));
		// checkAuth runs before the blank checks, so it receives the trimmed order uuid even when
		// that value is empty.
		checkService.checkAuth(orderUuid);
		String benefitUuid = StrUtils.trimStr(map.get("beneficial_uuid"));
		// Blank ids are rejected here, before any lookup or deletion.
		if (StrUtils.isNull(orderUuid)) {
			msg.setFailMsg("请传入保单编码");
			return msg.msg();
		}
		if (StrUtils.isNull(benefitUuid)) {
			msg.setFailMsg("请传入受益人编码");
			return msg.msg();
		}
		
		// 查询投保人信息
		PolPolicyOrderParty polPolicyOrderPartyQuery = new PolPolicyOrderParty();
		polPolicyOrderPartyQuery.where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid);
		// The policyholder is looked up only to find the party whose special-situation images are
		// cleared below.
		polPolicyOrderPartyQuery.where().addEq(PolPolicyOrderParty.PARTY_TYPE, SmsEnum.PartyType.TBR.getType());
		// The policyholder is the order-party row of this order with party type TBR; if none
		// exists, the request fails before any delete.
		PolPolicyOrderParty oneTBR = (PolPolicyOrderParty)dao.findOne(polPolicyOrderPartyQuery);

		if (Objects.isNull(oneTBR)) {
			msg.setFailMsg("无对应的投保单，入参信息有误！");
			return msg.msg();
		}
		// Used only for the special-situation image delete further down.
		String appntUuid = oneTBR.getPartyUuid();
		
		// 受益人须属于当前保单
		PolPolicyOrderParty benefitQuery = new PolPolicyOrderParty();
		benefitQuery.where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid);
		benefitQuery.where().addEq(PolPolicyOrderParty.PARTY_UUID, benefitUuid);
		// Stops a beneficiary uuid from another order from being deleted through this order.
		if (Objects.isNull(dao.findOne(benefitQuery))) {
			msg.setFailMsg("无对应的投保单，入参信息有误！");
			return msg.msg();
		}
		
		// 删除受益人信息
		PolPolicyParty polPolicyParty = new PolPolicyParty();
		// Only beneficiary-typed party rows match here and in the order-party delete. The CRS,
		// image, address and contact deletes filter by uuid alone.
		polPolicyParty.where().addEq(PolPolicyParty.PARTY_TYPE, SmsEnum.PartyType.SYR.getType());
		polPolicyParty.where().addEq(PolPolicyParty.PARTY_UUID, benefitUuid);
		dao.delete(polPolicyParty);
		
		// 删除保单-当事人受益人信息
		PolPolicyOrderParty polPolicyOrderParty = new PolPolicyOrderParty();
		polPolicyOrderParty.where().addEq(PolPolicyOrderParty.PARTY_TYPE, SmsEnum.PartyType.SYR.getType());
		polPolicyOrderParty.where().addEq(PolPolicyOrderParty.PARTY_UUID, benefitUuid);
		// As with the party row, only order-party rows typed SYR match, so the same uuid in
		// another role on the order stays.
		dao.delete(polPolicyOrderParty);
		
		// 删除CRS信息
		PolCrsResult polCrsResult = new PolCrsResult();
		polCrsResult.where().addEq(PolCrsResult.PARTY_UUID, benefitUuid);
		// CRS results are keyed on the beneficiary uuid only.
		dao.delete(polCrsResult);

		// 删除受益人影像信息
		PolPolicyPartyImage polPolicyPartyImage = new PolPolicyPartyImage();
		polPolicyPartyImage.where().addEq(PolPolicyPartyImage.PARTY_UUID, benefitUuid);
		// All image types of the beneficiary are removed, not only the identity image.
		dao.delete(polPolicyPartyImage);
		
		// 删除投被保人特殊情况
		PolPolicyPartyImage delSpecialSituation = new PolPolicyPartyImage();
		// This clears the policyholder's special-situation image of this detail type, whichever
		// beneficiary triggered the delete.
		delSpecialSituation.where().addEq(PolPolicyPartyImage.PARTY_UUID, appntUuid);
		delSpecialSituation.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, SmsEnum.ImageType.QT.getType());
		// The detail type comes from the IMAGEDETAILTYPE11 enum constant instead of a literal
		// string code.
		delSpecialSituation.where().addEq(PolPolicyPartyImage.IMAGE_DETAIL_TYPE, SmsEnum.ImageDetailType.IMAGEDETAILTYPE11.getType());
		dao.delete(delSpecialSituation);
		
		// 删除受益人与被保人关系信息
		PolPolicyPartyRelation polPolicyPartyRelation = new PolPolicyPartyRelation();
		// Only relations where the beneficiary is the affiliated side are removed.
		polPolicyPartyRelation.where().addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, SmsEnum.PartyType.SYR.getType());
		polPolicyPartyRelation.where().addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, benefitUuid);
		dao.delete(polPolicyPartyRelation);
		
		// 删除受益人地址信息
		PolPolicyPartyAddress polPolicyPartyAddress = new PolPolicyPartyAddress();
		polPolicyPartyAddress.where().addEq(PolPolicyPartyAddress.PARTY_UUID, benefitUuid);
		// Address and contact rows are removed last, and the same success message as delParty is
		// returned with no check of how many rows matched.
		dao.delete(polPolicyPartyAddress);
		
		// 删除受益人联系方式
		PolPolicyPartyContact polPolicyPartyContact = new PolPolicyPartyContact();
		polPolicyPartyContact.where().addEq(PolPolicyPartyContact.PARTY_UUID, benefitUuid);
		dao.delete(polPolicyPartyContact);

		msg.setSuccessMsg(new Message("2010003", "删除成功"));
		return msg.msg();
	}
}
