package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.CorporateProjectVo;
import com.jalnerix.base.policy.vo.CrsResult;
import com.jalnerix.base.policy.vo.PolPolicyVo;
import com.jalnerix.base.policy.vo.PolTaxVo;
import com.jalnerix.base.policy.vo.PolicyAddressVo;
import com.jalnerix.base.policy.vo.PolicyContract;
import com.jalnerix.base.policy.vo.PolicyImageVo;
import com.jalnerix.base.policy.vo.PolicyInfoVo;
import com.jalnerix.base.policy.vo.PolicyPartyVo;
import com.jalnerix.base.policy.vo.PolicyPayVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import com.jalnerix.policy.model.PolPolicyCorporateCustomer;
import com.jalnerix.policy.model.PolPolicyCorporateProject;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import com.jalnerix.policy.model.PolPolicyCorporateUser;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PolicyServiceImpl implements PolicyService {

	@Autowired
	private AbsModelRepository dao;
	@Autowired
	private ETongReqService eTongReqService;
	@Value("${ETong.downPolicy}")
	private String downPolicyPath;
	@Value("${ETong.calcProductPremiumNewUrl}")
	private String calcProductPremiumNewUrl;
	@Value("${ETong.queryRiskInfo}")
	private String queryRiskInfo;
	@Value("${ETong.savePolicyInfoUrl}")
	private String savePolicyInfoUrl;
	@Value("${ETong.queryProductListByNo}")
	private String queryProductListByNo;
	@Value("${ETong.sendPolicyInfoUrl}")
	private String sendPolicyInfoUrl;
	@Value("${apiPlatform.url}")
	private String apiPlatformUrl;
	@Value("${apiPlatform.apikey}")
	private String apiPlatformApikey;
	@Autowired
	private SystemEAbutmentUtil systemEAbutmentUtil;
	@Autowired
	private CheckService checkService;
	private final String[] excludeRows = {"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"};

	/**
	 * Copies only properties whose value in source is non-null, so target keeps its own value
	 * wherever source has null.
	 */
	public static void copyNonNullProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target, getNullPropertyNames(source));
	}

	/**
	 * Reads each bean property of source and collects the names whose value is null, for use as
	 * the ignore list of BeanUtils.copyProperties.
	 */
	private static String[] getNullPropertyNames(Object source) {
		final BeanWrapper src = new BeanWrapperImpl(source);
		PropertyDescriptor[] pds = src.getPropertyDescriptors();

		Set<String> emptyNames = new HashSet<>();
		for (PropertyDescriptor pd : pds) {
			Object srcValue = src.getPropertyValue(pd.getName());
			if (srcValue == null)
				emptyNames.add(pd.getName());
		}
		String[] result = new String[emptyNames.size()];
		return emptyNames.toArray(result);
	}

	@Override
	public ReturnMsg OrderInfo(DownPolicyParam param) {
		//校验订单权限
		checkService.checkAuth(param.getPolicy_uuid());
		String policyUuid = param.getPolicy_uuid();
		Return ret = new Return();
		PolPolicy polPolicy = dao.findOne(PolPolicy.n().where().addEq(PolPolicy.ORDER_UUID, policyUuid).model());
		PolPolicyOrder polPolicyOrder = dao
				.findOne(PolPolicyOrder.n().where().addEq(PolPolicyOrder.ORDER_UUID, policyUuid).model());
		//查询公共信息
		PolPolicyVo polPolicyVo = new PolPolicyVo();
		// The JSON round trip maps model fields onto the view object by matching names.
		polPolicyVo = JsonUtils.json2Class(JsonUtils.toJson(polPolicyOrder), PolPolicyVo.class);
		// Order fields are loaded first, then every non-null policy field overwrites them, so the
		// policy record wins wherever both have a value and order values survive only where the
		// policy's are null.
		copyNonNullProperties(JsonUtils.json2Class(JsonUtils.toJson(polPolicy), PolPolicyVo.class), polPolicyVo);
		// 支付信息
		PolPolicyPay polPolicyPay = dao
				.findOne(PolPolicyPay.n().where().addEq(PolPolicyPay.ORDER_UUID, policyUuid).model());
		PolicyPayVo policyPayVo = new PolicyPayVo();
		// A missing pay record leaves an empty pay object rather than null in the response.
		if (!StrUtils.isNull(polPolicyPay)) {
			policyPayVo = JsonUtils.json2Class(JsonUtils.toJson(polPolicyPay), PolicyPayVo.class);
		}
		List<PolPolicyOrderParty> polPolicyOrderPartys = dao
				.findAll(PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.ORDER_UUID, policyUuid).model());
		List<PolicyPartyVo> bol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys),
				PolicyPartyVo.class);
		// With no parties on the order, risks are looked up by order uuid instead of by insured
		// party, and the result carries no party tree.
		if (CollectionUtils.isEmpty(bol_policy_partys)) {
			PolicyInfoVo policyInfoVo = new PolicyInfoVo();
			polPolicyVo.setPol_policy_corporate_project(getCorporate(policyUuid));
			List<PolPolicyRisk> orderRisks = dao
					.findAll(PolPolicyRisk.n().where()
							.addIn(PolPolicyRisk.ORDER_UUID, new String[] { policyUuid})
							.model());
			policyInfoVo.setPol_policy_risk(orderRisks);
			policyInfoVo.setPol_policy_pay(policyPayVo);
			policyInfoVo.setPol_policy(polPolicyVo);
			ret.setDataTable(new Object[] { policyInfoVo });
			return ret.msg();
		}
		// Relations are fetched where a party of this order is the master side; later steps read
		// the affiliated side of the same rows.
		List<PolPolicyPartyRelation> polPolicyPartyRelations = dao
				.findAll(PolPolicyPartyRelation.n().where()
						.addIn(PolPolicyPartyRelation.MASTER_RELATION, polPolicyOrderPartys.stream().map(a -> {
							return a.getPartyUuid();
						}).toArray(String[]::new))
						.model());
		List<PolPolicyPartyAddress> tAddresses = dao
				.findAll(PolPolicyPartyAddress.n().where()
						.addIn(PolPolicyPartyAddress.PARTY_UUID,
								polPolicyOrderPartys.stream().map(a -> {
									return a.getPartyUuid();
								}).toArray(String[]::new))
						.model());
		List<PolicyAddressVo> address = JsonUtils.json2List(JsonUtils.toJson(tAddresses), PolicyAddressVo.class);
		List<PolPolicyPartyContact> contracts = dao
				.findAll(PolPolicyPartyContact.n().where()
						.addIn(PolPolicyPartyContact.PARTY_UUID,
								polPolicyOrderPartys.stream().map(a -> {
									return a.getPartyUuid();
								}).toArray(String[]::new))
						.model());
		List<PolicyContract> contact = JsonUtils.json2List(JsonUtils.toJson(contracts), PolicyContract.class);
		List<PolPolicyPartyImage> polPolicyPartyImages = dao
				.findAll(PolPolicyPartyImage.n().where().addEq(PolPolicyPartyImage.ORDER_UUID, policyUuid)
						.addIn(PolPolicyPartyImage.PARTY_UUID,
								polPolicyOrderPartys.stream().map(a -> {
									return a.getPartyUuid();
								}).toArray(String[]::new))
						.model());
		List<PolicyImageVo> imageVos = JsonUtils.json2List(JsonUtils.toJson(polPolicyPartyImages),
				PolicyImageVo.class);
		List<PolCrsResult> polCrsResults = dao
				.findAll(PolCrsResult.n().where()
						.addIn(PolCrsResult.PARTY_UUID,
								polPolicyOrderPartys.stream().map(a -> {
									return a.getPartyUuid();
								}).toArray(String[]::new))
						.model());
		// Attaches each party's addresses, contacts, images, CRS data and relation fields; this
		// pass must finish before the BBR step below, which sorts on the benefit order set here.
		bol_policy_partys.stream().forEach(a -> {
			address.stream().forEach(b -> {
				if (a.getParty_uuid().equals(b.getParty_uuid())) {
					// The address list is created on the first match and appended to after that;
					// contacts and images follow the same rule.
					if (StrUtils.isNull(a.getAddress())) {
						List<PolicyAddressVo> add = new ArrayList<PolicyAddressVo>();
						add.add(b);
						a.setAddress(add);
					} else {
						a.getAddress().add(b);
					}
				}
			});
			contact.stream().forEach(b -> {
				if (a.getParty_uuid().equals(b.getParty_uuid())) {
					if (StrUtils.isNull(a.getContact())) {
						List<PolicyContract> add = new ArrayList<PolicyContract>();
						add.add(b);
						a.setContact(add);
					} else {
						a.getContact().add(b);
					}
				}
			});
			imageVos.stream().forEach(c -> {
				if (a.getParty_uuid().equals(c.getParty_uuid())) {
					if (StrUtils.isNull(a.getPol_policy_image())) {
						List<PolicyImageVo> add = new ArrayList<PolicyImageVo>();
						add.add(c);
						a.setPol_policy_image(add);
					} else {
						a.getPol_policy_image().add(c);
					}
				}
			});
			// A fresh CRS holder per party; it is attached only when at least one CRS row matches,
			// and several matching rows share one holder and one tax list.
			CrsResult crsResult = new CrsResult();
			List<PolTaxVo> pol_policy_tax = new ArrayList<PolTaxVo>();
			polCrsResults.stream().forEach(d -> {
				if (a.getParty_uuid().equals(d.getPartyUuid())) {
					crsResult.setFamily_name(d.getFamilyName());
					crsResult.setFirst_name(d.getFirstName());
					crsResult.setReason(d.getReason());
					crsResult.setReasondescribe(d.getReasondescribe());
					PolTaxVo polTaxVo = new PolTaxVo();
					// Up to four tax residencies per CRS row; a slot is added only when its
					// country is set, so two filled slots out of four give a list of two.
					if (!StrUtils.isNull(d.getTaxResidentCountry1())) {
						PolTaxVo polTaxVo1 = new PolTaxVo();
						polTaxVo1.setTax_resident_country(d.getTaxResidentCountry1());
						polTaxVo1.setTaxpayer_identification_code(d.getTaxpayerIdentificationCode1());
						pol_policy_tax.add(polTaxVo1);
					}
					if (!StrUtils.isNull(d.getTaxResidentCountry2())) {
						PolTaxVo polTaxVo1 = new PolTaxVo();
						polTaxVo1.setTax_resident_country(d.getTaxResidentCountry2());
						polTaxVo1.setTaxpayer_identification_code(d.getTaxpayerIdentificationCode2());
						pol_policy_tax.add(polTaxVo1);
					}
					if (!StrUtils.isNull(d.getTaxResidentCountry3())) {
						PolTaxVo polTaxVo1 = new PolTaxVo();
						polTaxVo1.setTax_resident_country(d.getTaxResidentCountry3());
						polTaxVo1.setTaxpayer_identification_code(d.getTaxpayerIdentificationCode3());
						pol_policy_tax.add(polTaxVo1);
					}
					if (!StrUtils.isNull(d.getTaxResidentCountry4())) {
						PolTaxVo polTaxVo1 = new PolTaxVo();
						polTaxVo1.setTax_resident_country(d.getTaxResidentCountry4());
						polTaxVo1.setTaxpayer_identification_code(d.getTaxpayerIdentificationCode4());
						pol_policy_tax.add(polTaxVo1);
					}
					crsResult.setPol_policy_tax(pol_policy_tax);
					a.setCrsResult(crsResult);
				}
			});
			// A party that is the affiliated side of several relations keeps the benefit fields of
			// the last one seen.
			polPolicyPartyRelations.stream().forEach(e -> {
				if (a.getParty_uuid().equals(e.getAffiliatedRelation())) {
					a.setBenefit_order(e.getBenefitOrder());
					a.setBenefit_ratio(e.getBenefitRatio());
					a.setAffiliated_type(e.getAffiliatedType());
					a.setAffiliated_applicant(e.getAffiliatedApplicant());
				}
			});
		});
		// Parties are split by type code as stored: TBR and BBR; other types take part only as
		// affiliated parties.
		String[] TPolicyId = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR"))
				.collect(Collectors.toList()).stream().map(PolicyPartyVo::getParty_uuid).toArray(String[]::new);
		String[] BPolicyId = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR"))
				.collect(Collectors.toList()).stream().map(PolicyPartyVo::getParty_uuid).toArray(String[]::new);
		// With no BBR party the response holds just the first TBR party, and at least one TBR
		// party must exist or get(0) throws.
		if (CollectionUtils.isEmpty(Arrays.asList(BPolicyId))) {
			PolicyInfoVo policyInfoVo = new PolicyInfoVo();
			polPolicyVo.setPol_policy_corporate_project(getCorporate(policyUuid));
			policyInfoVo.setPol_policy_pay(policyPayVo);
			policyInfoVo.setPol_policy(polPolicyVo);
			policyInfoVo.setTpol_policy_party(bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR"))
					.collect(Collectors.toList()).get(0));
			ret.setDataTable(new Object[] { policyInfoVo });
			return ret.msg();
		}
		// Unlike the no-party branch, risks here are matched by the BBR party uuids, then handed
		// out per party below.
		List<PolPolicyRisk> polPolicyRisks = dao
				.findAll(PolPolicyRisk.n().where().addIn(PolPolicyRisk.PARTY_UUID, BPolicyId).model());
		bol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR")).forEach(a -> {
			// The parties affiliated to this BBR party are those named as affiliated on relations
			// whose master is this party.
			String[] SPolicyId = polPolicyPartyRelations.stream()
					.filter(b -> b.getMasterRelation().equals(a.getParty_uuid())).collect(Collectors.toList()).stream()
					.map(PolPolicyPartyRelation::getAffiliatedRelation).toArray(String[]::new);
			// Sorted by the benefit order copied from the relations above; Comparator.comparing
			// throws when a selected party has a null benefit order.
			a.setSpol_policy_party(bol_policy_partys.stream().filter(b -> Arrays.asList(SPolicyId).contains(b.getParty_uuid()))
					.sorted(Comparator.comparing(PolicyPartyVo::getBenefit_order)).collect(Collectors.toList()));
			List<PolPolicyRisk> pol = new ArrayList<PolPolicyRisk>();
			polPolicyRisks.forEach(b -> {
				if (b.getPartyUuid().equals(a.getParty_uuid())) {
					pol.add(b);
				}
			});
			a.setPol_policy_risk(pol);
		});
		bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).forEach(a -> {
			// A TBR party without its own delivery mode falls back to the mode stored on the
			// order.
			if(StrUtils.isNull(a.getDelivery_mode())) {
				a.setDelivery_mode(polPolicyOrder.getDeliveryMode());
			}
			// Every TBR party receives the full list of BBR parties on the order, not a per-TBR
			// subset.
			a.setBpol_policy_party(bol_policy_partys.stream().filter(b -> Arrays.asList(BPolicyId).contains(b.getParty_uuid())).collect(Collectors.toList()));
		});
		PolicyInfoVo policyInfoVo = new PolicyInfoVo();
		polPolicyVo.setPol_policy_corporate_project(getCorporate(policyUuid));
		policyInfoVo.setPol_policy_pay(policyPayVo);
		policyInfoVo.setPol_policy(polPolicyVo);
		// Only the first TBR party is returned; any further TBR parties are built but not sent.
		policyInfoVo.setTpol_policy_party(bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR"))
				.collect(Collectors.toList()).get(0));
		ret.setDataTable(new Object[] { policyInfoVo });
		return ret.msg();
	}

	/**
	 * Builds the corporate project block for an order; when no project row exists an empty object
	 * is returned and none of the related corporate tables are read.
	 */
	private CorporateProjectVo getCorporate(String orderUuid) {
		CorporateProjectVo corporateProjectVo = new CorporateProjectVo();
		// Project, resource, team, customer and company are read as single rows, while
		// confirmations and users may have several rows per order.
		PolPolicyCorporateProject polPolicyCorporateProject = dao.findOne(PolPolicyCorporateProject.n().where()
				.addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid)
				.model());
		if (!StrUtils.isNull(polPolicyCorporateProject)) {
			corporateProjectVo.setCommitDate(polPolicyCorporateProject.getCommitDate());
			corporateProjectVo.setCreateDate(polPolicyCorporateProject.getCreateDate());
			corporateProjectVo.setProjectNo(polPolicyCorporateProject.getProjectNo());
			corporateProjectVo.setGroupCode(polPolicyCorporateProject.getGroupCode());
			corporateProjectVo.setGroupName(polPolicyCorporateProject.getGroupName());
			PolPolicyCorporateResource polPolicyCorporateResource = dao.findOne(PolPolicyCorporateResource.n().where()
					.addEq(PolPolicyCorporateResource.ORDER_UUID, orderUuid)
					.model());
			PolPolicyCorporateTeam polPolicyCorporateTeam = dao.findOne(
					PolPolicyCorporateTeam.n().where().addEq(PolPolicyCorporateTeam.ORDER_UUID, orderUuid).model());
			List<PolPolicyCorporateConfirmation> polPolicyCorporateConfirmation = dao.findAll(PolPolicyCorporateConfirmation.n().where()
					.addEq(PolPolicyCorporateConfirmation.ORDER_UUID, orderUuid)
					.model());
			PolPolicyCorporateCustomer polPolicyCorporateCustomer = dao.findOne(PolPolicyCorporateCustomer.n().where()
					.addEq(PolPolicyCorporateCustomer.ORDER_UUID, orderUuid)
					.model());
			PolPolicyCorporateCompany polPolicyCorporateCompany = dao.findOne(PolPolicyCorporateCompany.n().where()
					.addEq(PolPolicyCorporateCompany.ORDER_UUID, orderUuid)
					.model());
			List<PolPolicyCorporateUser> polPolicyCorporateUser = dao
					.findAll(PolPolicyCorporateUser.n().where()
							.addEq(PolPolicyCorporateUser.ORDER_UUID, orderUuid)
							.model());
			corporateProjectVo.setPol_policy_corporate_company(polPolicyCorporateCompany);
			corporateProjectVo.setPol_policy_corporate_confirmation(polPolicyCorporateConfirmation);
			corporateProjectVo.setPol_policy_corporate_customer(polPolicyCorporateCustomer);
			corporateProjectVo.setPol_policy_corporate_resource(polPolicyCorporateResource);
			corporateProjectVo.setPol_policy_corporate_team(polPolicyCorporateTeam);
			corporateProjectVo.setPol_policy_corporate_user(polPolicyCorporateUser);

			return corporateProjectVo;
		}
		return new CorporateProjectVo();
	}
}
