package com.jalnerix.base.policy.service.impl;

import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.CorporateProjectVo;
import com.jalnerix.base.policy.vo.CrsResult;
import com.jalnerix.base.policy.vo.PolCrsResultVo;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyMd5Vo;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyVo;
import com.jalnerix.base.policy.vo.PolPolicyVo;
import com.jalnerix.base.policy.vo.PolTaxVo;
import com.jalnerix.base.policy.vo.PolicyAddressVo;
import com.jalnerix.base.policy.vo.PolicyContract;
import com.jalnerix.base.policy.vo.PolicyImageVo;
import com.jalnerix.base.policy.vo.PolicyInfoVo;
import com.jalnerix.base.policy.vo.PolicyPartyCalcVo;
import com.jalnerix.base.policy.vo.PolicyPartyVo;
import com.jalnerix.base.policy.vo.PolicyPayVo;
import com.jalnerix.base.policy.vo.PolicyRiskVo;
import com.jalnerix.base.policy.vo.PolicyTaxVo;
import com.jalnerix.base.policy.vo.QuestionVo;
import com.jalnerix.base.policy.vo.eTong.ETongAddressVo;
import com.jalnerix.base.policy.vo.eTong.ETongBpolPolicyPartyVo;
import com.jalnerix.base.policy.vo.eTong.ETongContactVo;
import com.jalnerix.base.policy.vo.eTong.ETongImageVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateCompanyVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateConfirmationVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateCustomerVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateProjectVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateResourceVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateTeamVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateUserVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateVxgroupVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyPartyVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyPayVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyRiskVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyTaxVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyVo;
import com.jalnerix.base.policy.vo.eTong.ETongSavePolicyInfoReqVo;
import com.jalnerix.base.policy.vo.eTong.ETongSpolPolicyPartyVo;
import com.jalnerix.base.policy.vo.eTong.ETongTpolPolicyPartyVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.SysTradeLog;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import com.jalnerix.policy.model.PolPolicyCorporateCustomer;
import com.jalnerix.policy.model.PolPolicyCorporateProject;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import com.jalnerix.policy.model.PolPolicyCorporateUser;
import com.jalnerix.policy.model.PolPolicyCorporateVxgroup;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Env;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;
import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Service that rebuilds the local records of a renewed policy from the downloaded policy data. For
 * each table it deletes the existing rows for the order and saves fresh ones: policy, order, pay,
 * parties, relations, addresses, contacts, CRS results, images and risks.
 * <p>
 * Builds a new order from an existing policy by copying its policy, order, pay, group project,
 * parties and risks under new ids.
 * <p>
 * Builds ETong policy view objects from the order, party, risk and corporate tables, reading
 * everything through the shared repository and writing nothing back.
 */
@Service
public class PolicyServiceImpl implements PolicyService {

	/**
	 * Shared repository for every read, write, update and delete in this class. Queries are model
	 * objects carrying a where clause built as n().where().addEq/addIn(...).model(), and delete
	 * and update calls are given such a model to select their target rows.
	 */
	@Autowired
	private AbsModelRepository dao;
	//消费接口调用
	@Autowired
	private ETongReqService eTongReqService;
	//保单下载URL
	@Value("${ETong.downPolicy}")
	private String downPolicyPath;
	/**
	 * Premium calculation endpoint. callCalcAndCompare posts the tbr/bbr request map here with
	 * HttpUtils.jsonPost, without the apikey query parameter that the eTongReqService calls
	 * append.
	 */
	@Value("${ETong.calcProductPremiumNewUrl}")
	private String calcProductPremiumNewUrl;
	/**
	 * Risk metadata endpoint. getRiskSerno posts {"riskNos": comma-joined risk numbers} once per
	 * call and reads policy_id, contain_death, term_type and similar keys from each data entry.
	 */
	@Value("${ETong.queryRiskInfo}")
	private String queryRiskInfo;
	/**
	 * Endpoint used by savePolicyInfo. The apikey is appended as a query parameter, and the body
	 * is the serialized request object built by transToETong.
	 */
	@Value("${ETong.savePolicyInfoUrl}")
	private String savePolicyInfoUrl;
	/**
	 * Product lookup endpoint, posted with {"riskNos": one risk number}. Callers read
	 * data[0].productData, so a response with an empty data list raises IndexOutOfBoundsException
	 * in the caller.
	 */
	@Value("${ETong.queryProductListByNo}")
	private String queryProductListByNo;
	/**
	 * Endpoint for the second submission step. Both savePolicyInfo and sendPolicyInfo post
	 * {"policy_uuid": orderUuid} here, and on a successful wrapped response they set policy state
	 * 3 and store apply_code.
	 */
	@Value("${ETong.sendPolicyInfoUrl}")
	private String sendPolicyInfoUrl;
	//E通接口需要的url
	@Value("${apiPlatform.url}")
	private String apiPlatformUrl;
	//E通接口需要的apikey
	//组装请求数据  TOBE 把key塞入Bean对象初始化里面
	@Value("${apiPlatform.apikey}")
	private String apiPlatformApikey;
	//记录请求记录
	@Autowired
	private SystemEAbutmentUtil systemEAbutmentUtil;
	//前置校验
	@Autowired
	private CheckService checkService;
	private final String[] excludeRows = {"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"};

	/**
	 * Copies every bean property of source onto target except those whose source value is null, so
	 * target values survive wherever source has nothing. For example, with source.x null and
	 * source.y "B1", target keeps its own x and gets y "B1". Spring BeanUtils matches properties
	 * by name and requires assignable types.
	 */
	public static void copyNonNullProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target, getNullPropertyNames(source));
	}

	/**
	 * Collects the names of all readable properties whose current value is null. The HashSet drops
	 * duplicates and gives no fixed order, which does not matter because the result is only used
	 * as the ignore list for copyProperties.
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

	/**
	 * Rebuilds one order as a PolicyInfoVo tree for the client: merged policy data, pay, corporate
	 * project, and a party tree under the first TBR. With no party rows it returns only policy,
	 * pay and order-level risks. With parties but no BBR it returns the TBR alone. Otherwise each
	 * BBR carries its risks and its SYR parties, and the TBR carries every BBR. The policy_uuid
	 * parameter is used as an order uuid in every query.
	 */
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
		// Order fields go in first, then every non-null policy field overwrites them, so a field
		// named in both rows takes the policy's value unless that value is null. The JSON round
		// trips map both models onto the VO's field names.
		polPolicyVo = JsonUtils.json2Class(JsonUtils.toJson(polPolicyOrder), PolPolicyVo.class);
		copyNonNullProperties(JsonUtils.json2Class(JsonUtils.toJson(polPolicy), PolPolicyVo.class), polPolicyVo);
		// 支付信息
		PolPolicyPay polPolicyPay = dao
				.findOne(PolPolicyPay.n().where().addEq(PolPolicyPay.ORDER_UUID, policyUuid).model());
		PolicyPayVo policyPayVo = new PolicyPayVo();
		// Without a pay row the response still carries an empty PolicyPayVo rather than null.
		if (!StrUtils.isNull(polPolicyPay)) {
			policyPayVo = JsonUtils.json2Class(JsonUtils.toJson(polPolicyPay), PolicyPayVo.class);
		}
		List<PolPolicyOrderParty> polPolicyOrderPartys = dao
				.findAll(PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.ORDER_UUID, policyUuid).model());
		// Party rows become PolicyPartyVo objects by JSON round trip. Their address, contact,
		// image, CRS and relation fields are filled below by matching party uuids.
		List<PolicyPartyVo> bol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys),
				PolicyPartyVo.class);
		// No party rows: risks are read by ORDER_UUID instead of by party uuid, and the response
		// carries no party tree at all.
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
		// Relations are loaded where any party of this order is the master. The same party-uuid
		// array is rebuilt for each of the following queries.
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
		// Images are the only child rows filtered by both the order uuid and the party uuids.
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
		// Each party is matched against every loaded child row by party_uuid, so the cost is
		// parties times rows. The first match creates the list and later matches append to it,
		// keeping query order.
		bol_policy_partys.stream().forEach(a -> {
			address.stream().forEach(b -> {
				if (a.getParty_uuid().equals(b.getParty_uuid())) {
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
			// One CrsResult and one tax list per party. If a party has several CRS rows, their tax
			// entries accumulate in the same list and the name and reason fields end with the last
			// row's values. Only slots with a non-null country become entries: a row with
			// countries in slots 1 and 3 yields two PolTaxVo objects.
			CrsResult crsResult = new CrsResult();
			List<PolTaxVo> pol_policy_tax = new ArrayList<PolTaxVo>();
			polCrsResults.stream().forEach(d -> {
				if (a.getParty_uuid().equals(d.getPartyUuid())) {
					crsResult.setFamily_name(d.getFamilyName());
					crsResult.setFirst_name(d.getFirstName());
					crsResult.setReason(d.getReason());
					crsResult.setReasondescribe(d.getReasondescribe());
					PolTaxVo polTaxVo = new PolTaxVo();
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
			// Relations in which this party is the affiliated end supply its benefit order and
			// ratio, affiliated type and affiliated applicant; if several relations name it, the
			// last one read wins. These values must be set before the SYR sort below, which orders
			// by benefit_order.
			polPolicyPartyRelations.stream().forEach(e -> {
				if (a.getParty_uuid().equals(e.getAffiliatedRelation())) {
					a.setBenefit_order(e.getBenefitOrder());
					a.setBenefit_ratio(e.getBenefitRatio());
					a.setAffiliated_type(e.getAffiliatedType());
					a.setAffiliated_applicant(e.getAffiliatedApplicant());
				}
			});
		});
		String[] TPolicyId = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR"))
				.collect(Collectors.toList()).stream().map(PolicyPartyVo::getParty_uuid).toArray(String[]::new);
		String[] BPolicyId = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR"))
				.collect(Collectors.toList()).stream().map(PolicyPartyVo::getParty_uuid).toArray(String[]::new);
		// With no BBR, the response carries the first TBR party only. get(0) requires at least one
		// party of type TBR and throws IndexOutOfBoundsException otherwise. party_type must be
		// non-null on every party because equals is called on it.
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
		// Risks are read by the BBR party uuids, not by order uuid, and are split per BBR below,
		// so only risks attached to a BBR of this order are returned here.
		List<PolPolicyRisk> polPolicyRisks = dao
				.findAll(PolPolicyRisk.n().where().addIn(PolPolicyRisk.PARTY_UUID, BPolicyId).model());
		bol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR")).forEach(a -> {
			// The SYR parties of a BBR are the affiliated ends of relations whose master is that
			// BBR. Comparator.comparing needs a non-null benefit_order on each matched party, or
			// the sort throws NullPointerException.
			String[] SPolicyId = polPolicyPartyRelations.stream()
					.filter(b -> b.getMasterRelation().equals(a.getParty_uuid())).collect(Collectors.toList()).stream()
					.map(PolPolicyPartyRelation::getAffiliatedRelation).toArray(String[]::new);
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
		// Each TBR without a delivery mode inherits the order's, so the order row must exist here.
		// Each TBR also receives every BBR of the order.
		bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).forEach(a -> {
			if(StrUtils.isNull(a.getDelivery_mode())) {
				a.setDelivery_mode(polPolicyOrder.getDeliveryMode());
			}
			a.setBpol_policy_party(bol_policy_partys.stream().filter(b -> Arrays.asList(BPolicyId).contains(b.getParty_uuid())).collect(Collectors.toList()));
		});
		// Final shape: pay, merged policy with its corporate project, and the first TBR, whose BBR
		// list already holds risks and SYR parties.
		PolicyInfoVo policyInfoVo = new PolicyInfoVo();
		polPolicyVo.setPol_policy_corporate_project(getCorporate(policyUuid));
		policyInfoVo.setPol_policy_pay(policyPayVo);
		policyInfoVo.setPol_policy(polPolicyVo);
		policyInfoVo.setTpol_policy_party(bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR"))
				.collect(Collectors.toList()).get(0));
		ret.setDataTable(new Object[] { policyInfoVo });
		return ret.msg();
	}

	/**
	 * Builds the corporate project view for an order. Without a project row it returns an empty
	 * CorporateProjectVo. With one, it copies five project fields and attaches the resource, team,
	 * customer and company rows (each null if absent) plus the confirmation and user lists, all
	 * looked up by the same order uuid.
	 */
	private CorporateProjectVo getCorporate(String orderUuid) {
		CorporateProjectVo corporateProjectVo = new CorporateProjectVo();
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

    /**
     * Loads a policy into local tables in one of two ways and returns {"policy_uuid": order uuid}.
     * When is_proposal is Y, it builds rows straight from current_policy under a fresh order uuid
     * and policy uuid, with no remote call. Otherwise it downloads the policy from the remote
     * platform and replaces the local rows, reusing the uuids of an existing local policy when one
     * is found.
     */
    @Override
    public ReturnMsg getInfoFromHistory(DownPolicyParam downPolicyParam) {

        Return msg = new Return();
        String policyUuid = downPolicyParam.getPolicy_uuid();
        // policy_uuid starts new and may be replaced by an existing row's value in the download
        // branch; order_uuid starts as the request's policy uuid. is_proposal must be non-null
        // because equals is called on it.
        String policy_uuid = UUID.uuid();
        String order_uuid = policyUuid;
        if (downPolicyParam.getIs_proposal().equals("Y")) {
            order_uuid = UUID.uuid();
        }
        Map<String, Object> map = new HashMap<>();
        //是否为投保单
        String isProposal = downPolicyParam.getIs_proposal();
        if (isProposal.equals("Y")) {
            // The same current_policy JSON is parsed into both models, so each model keeps only
            // the fields it declares.
            PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()), PolPolicy.class);
            PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()), PolPolicyOrder.class);

            polPolicy.setPolicyUuid(policy_uuid);
            polPolicy.setOrderUuid(order_uuid);
            polPolicyOrder.setOrderUuid(order_uuid);
            dao.save(polPolicy);
            dao.save(polPolicyOrder);

            // With no parties, only the policy and order rows are written, and the new order uuid
            // is returned.
            if (CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getParties())) {
                map.put("policy_uuid", order_uuid);
                msg.setDataTable(map);
                return msg.msg();
            }

            // The parties are parsed twice, once for each table. In this branch the party uuids
            // are kept exactly as the request sent them.
            List<PolPolicyParty> polPolicyParties = JSONObject.parseArray(JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyParty.class);
            List<PolPolicyOrderParty> polPolicyOrderParties = JSONObject.parseArray(JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyOrderParty.class);
            List<PolPolicyRisk> polPolicyRisks = new ArrayList<>();
            List<PolPolicyPartyAddress> polPolicyPartyAddresses = new ArrayList<>();
            List<PolPolicyPartyContact> polPolicyPartyContacts = new ArrayList<>();

            // Each party's risks, addresses and contacts are flattened into order-wide lists. The
            // isEmpty checks let a party with no risks, addresses or contacts add nothing.
            downPolicyParam.getCurrent_policy().getParties().forEach(o -> {
                List<PolPolicyRisk> polPolicyRisk1 = JSONObject.parseArray(JsonUtils.toJson(o.getPolicyRisks()), PolPolicyRisk.class);
                List<PolPolicyPartyAddress> policyAddressVos = JSONObject.parseArray(JsonUtils.toJson(o.getPartyAddresses()), PolPolicyPartyAddress.class);
                List<PolPolicyPartyContact> policyContracts = JSONObject.parseArray(JsonUtils.toJson(o.getPartyContracts()), PolPolicyPartyContact.class);
                if (!CollectionUtils.isEmpty(polPolicyRisk1)) {
                    polPolicyRisks.addAll(polPolicyRisk1);
                }
                if (!CollectionUtils.isEmpty(policyAddressVos)) {
                    polPolicyPartyAddresses.addAll(policyAddressVos);
                }
                if (!CollectionUtils.isEmpty(policyContracts)) {
                    polPolicyPartyContacts.addAll(policyContracts);
                }

            });
            String finalPolicy_uuid1 = policy_uuid;
            polPolicyParties.forEach(o -> o.setPolicyUuid(finalPolicy_uuid1));

            // Addresses get fresh uuids, while contacts keep whatever uuid the request carried.
            if (!CollectionUtils.isEmpty(polPolicyPartyAddresses)) {
                polPolicyPartyAddresses.forEach(o -> o.setAddressUuid(UUID.uuid()));
            }
            if (!CollectionUtils.isEmpty(polPolicyOrderParties)) {
                String finalOrder_uuid2 = order_uuid;
                polPolicyOrderParties.forEach(o -> o.setOrderUuid(finalOrder_uuid2));
            }

            // Display order 0 is reserved for the generated product row, so the real risks below
            // are numbered from 1.
            int displayOrder = 0;

            // 当前投保单有险种时构造主险对象
            if (!CollectionUtils.isEmpty(polPolicyRisks)) {
                // One product row of type P is derived from the first risk only. Product code and
                // risk code are PK plus that risk's code, and both total premium and total amount
                // take its initial premium: a first risk with code 1001 and premium 300 gives code
                // PK1001, premium 300 and amount 300. This row is saved at once, before the other
                // rows.
                PolPolicyRisk polPolicyRisk = new PolPolicyRisk();
                polPolicyRisk.setOrderUuid(order_uuid);
                polPolicyRisk.setPolicyUuid(policy_uuid);
                polPolicyRisk.setRiskUuid(UUID.uuid());
                polPolicyRisk.setRiskType("P");
                polPolicyRisk.setPartyUuid(polPolicyRisks.get(0).getPartyUuid());
                polPolicyRisk.setParentSerno(polPolicyRisks.get(0).getParentSerno());
                polPolicyRisk.setProductCode("PK" + polPolicyRisks.get(0).getRiskCode());
                polPolicyRisk.setProductName(polPolicyRisks.get(0).getRiskName());
                polPolicyRisk.setRiskCode("PK" + polPolicyRisks.get(0).getRiskCode());
                polPolicyRisk.setTotalPremium(polPolicyRisks.get(0).getInitialPremium());
                polPolicyRisk.setTotalAmount(polPolicyRisks.get(0).getInitialPremium());
                polPolicyRisk.setIsChecked("y");
                polPolicyRisk.setDisplayOrder(displayOrder);
                dao.save(polPolicyRisk);
            }

            // Every flattened risk is renumbered in list order and moved under the new order uuid
            // and policy uuid. Three risks get 1, 2 and 3, after the product row's 0.
            for (PolPolicyRisk p : polPolicyRisks) {
                displayOrder++;
                p.setPolicyUuid(policy_uuid);
                p.setOrderUuid(order_uuid);
                p.setDisplayOrder(displayOrder);
            }

            // No delete precedes these saves because every row here sits under a freshly generated
            // order uuid.
            dao.save(polPolicyOrderParties);
            dao.save(polPolicyParties);
            dao.save(polPolicyRisks);
            dao.save(polPolicyPartyAddresses);
            dao.save(polPolicyPartyContacts);
            map.put("policy_uuid", order_uuid);
            msg.setDataTable(map);
            return msg.msg();

        }

        // 定义下载请求的3个header， x-auth-token、usercode、deployed_env
        String pk_uuid = downPolicyParam.getPk_uuid();
        // Download branch: the request's token, user code and deployed environment are forwarded
        // as headers, and the body names the policy uuid, the pk uuid and the funcID of the
        // download.
        String token = downPolicyParam.getToken();
        String user_code = downPolicyParam.getUser_code();
        String deployed_env = downPolicyParam.getDeployed_env();


        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("x-auth-token", token);
        headerMap.put("usercode", user_code);
        headerMap.put("deployed_env", deployed_env);

        //定义下载请求的body
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("policy_uuid", policyUuid);
        bodyMap.put("pk_uuid", pk_uuid);
        bodyMap.put("funcID", "/downloadPolicy.do");

        // The same SysTradeLog object is inserted twice, first with the request body and later
        // with the response, so both log rows share one trans number and one order uuid.
        SysTradeLog sysTradeLog = new SysTradeLog();
        String transno = UUID.shortUUID();

        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentEBCBD.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        sysTradeLog.setParamData(JsonUtils.toJson(bodyMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(order_uuid);
        //请求接口前先记录一次
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        // order_uuid is added to the headers only after the log entry is written; the log records
        // the body, not the headers.
        headerMap.put("order_uuid", order_uuid);
        // The apikey is sent as a query parameter on the configured download path.
        String json = eTongReqService.jsonPostETong(downPolicyPath + "?apikey=" + apiPlatformApikey, JsonUtils.toJson(bodyMap), headerMap);
        //接口返回的结果json
        Map<String, Object> returnMap = JsonUtils.json2Map(json);
        // The response must contain a string flag. A null flag makes equals throw
        // NullPointerException before any local row is touched.
        String flag = (String) returnMap.get("flag");
        // Any flag other than success logs the response and returns a failure, leaving the local
        // tables unchanged.
        if (!flag.equals("success")) {
            sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
            sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
            msg.setFailMsg("调用E通接口失败");
            return msg.msg();

        }
        sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        // defmap holds the policy payload. Its JSON is parsed into PolicyInfoVo and then split
        // into the two single-table models.
        Map<String, Object> defmap = (Map<String, Object>) returnMap.get("defmap");
        //将保单数据放到单表模型

        long startTime = System.currentTimeMillis();


        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(defmap), PolicyInfoVo.class);
        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);

        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);

        //删除原来保单信息


        PolPolicy polPolicyDB = new PolPolicy();
        // An existing local policy is looked up with ORDER_UUID equal to the downloaded policy
        // uuid. If one is found, its policy uuid and order uuid replace the generated ones, so the
        // rebuilt rows keep their ids; otherwise the new policy uuid and the request's policy uuid
        // stand.
        polPolicyDB.where()
                .addEq(PolPolicy.ORDER_UUID, polPolicy.getPolicyUuid());
        polPolicyDB = (PolPolicy) dao.findOne(polPolicyDB);
        if (!StrUtils.isNull(polPolicyDB)) {
            policy_uuid = polPolicyDB.getPolicyUuid();
            order_uuid = polPolicyDB.getOrderUuid();
        }
        // The old policy row for the resolved order uuid is deleted before the downloaded row is
        // saved under the same ids.
        PolPolicy polPolicyDel = new PolPolicy();
        polPolicyDel.where()
                .addEq(PolPolicy.ORDER_UUID, order_uuid);

        dao.delete(polPolicyDel);

        // The order row is resolved the same way and may change order_uuid again; that value then
        // applies to every row written below.
        PolPolicyOrder polPolicyOrderDB = new PolPolicyOrder();
        polPolicyOrderDB.where()
                .addEq(PolPolicyOrder.ORDER_UUID, polPolicy.getPolicyUuid());
        polPolicyOrderDB = (PolPolicyOrder) dao.findOne(polPolicyOrderDB);
        if (!StrUtils.isNull(polPolicyOrderDB)) {
            order_uuid = polPolicyOrderDB.getOrderUuid();
        }
        PolPolicyOrder polPolicyOrderDel = new PolPolicyOrder();
        polPolicyOrderDel.where()
                .addEq(PolPolicy.ORDER_UUID, order_uuid);
        dao.delete(polPolicyOrderDel);

        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        dao.save(polPolicy);

        polPolicyOrder.setOrderUuid(order_uuid);
        // branch_id is always taken from organ_id of the downloaded data.
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());

        dao.save(polPolicyOrder);

        // The pay row is matched by the downloaded pay's policy uuid. An existing row supplies its
        // account uuid and pay type and is then deleted, and a new account uuid is generated only
        // when neither source had one.
        PolPolicyPay polPolicyPay = JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);

        PolPolicyPay polPolicyPayDB = new PolPolicyPay();
        polPolicyPayDB.where()
                .addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        polPolicyPayDB = (PolPolicyPay) dao.findOne(polPolicyPayDB);
        if (!StrUtils.isNull(polPolicyPayDB)) {
            polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
            polPolicyPay.setPayType(polPolicyPayDB.getPayType());
        }

        PolPolicyPay polPolicyPayDel = new PolPolicyPay();
        polPolicyPayDel.where()
                .addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        dao.delete(polPolicyPayDel);
        if (StrUtils.isNull(polPolicyPay.getAcctUuid())) {
            polPolicyPay.setAcctUuid(UUID.uuid());
        }
        polPolicyPay.setOrderUuid(order_uuid);
        polPolicyPay.setPolicyUuid(policy_uuid);
        // The pay row is tied to the TBR party. tpol_policy_party must be present in the payload
        // because its getter result is dereferenced here.
        polPolicyPay.setPartyUuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
        dao.save(polPolicyPay);

        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();

        List<PolicyAddressVo> address = new ArrayList<>();

        List<PolicyContract> contract = new ArrayList<>();

        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();

        List<PolicyImageVo> pol_policy_image = new ArrayList<>();

        //所有险种风险
        List<PolPolicyRisk> pol_policy_risk = new ArrayList<>();


        // The party tree is flattened. The TBR and each BBR contribute themselves, their
        // addresses, contacts, tax entries and images, and each BBR also contributes its risks and
        // waiver risks. SYR parties contribute only themselves, addresses, contacts and images.
        // addAll requires each of these lists to be non-null on the VOs.
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();

        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        pol_policy_party.add(policyPartyVo);
        //地址
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        //联系方式
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        //税务
        pol_policy_tax.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_tax());

        //影像资料
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());


        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {
            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                BeanUtils.copyProperties(o, policyPartyVo1);
                pol_policy_party.add(policyPartyVo1);
                //地址
                address.addAll(o.getAddress());
                //联系方式
                contract.addAll(o.getContact());
                //税务
                pol_policy_tax.addAll(o.getPol_policy_tax());
                //影像资料
                pol_policy_image.addAll(o.getPol_policy_image());

                // Risks are converted to PolPolicyRisk through JSON, while waiver risks are added
                // as the objects already held, and only when the list is present.
                pol_policy_risk.addAll(JsonUtils.json2List(JsonUtils.toJson(o.getPol_policy_risk()), PolPolicyRisk.class));
                if (!CollectionUtils.isEmpty(o.getPol_waiver_risk())) {
                    pol_policy_risk.addAll(o.getPol_waiver_risk());
                }
                if (!CollectionUtils.isEmpty(o.getSpol_policy_party())) {
                    o.getSpol_policy_party().forEach(s -> {
                        PolicyPartyVo policyPartyVo2 = new PolicyPartyVo();
                        BeanUtils.copyProperties(s, policyPartyVo2);
                        pol_policy_party.add(policyPartyVo2);
                        //地址
                        address.addAll(s.getAddress());
                        //联系方式
                        contract.addAll(s.getContact());

                        //影像资料
                        pol_policy_image.addAll(s.getPol_policy_image());
                    });

                }

            });
        }
        // Each VO list is converted to its model type by a JSON round trip, so only fields whose
        // JSON names match are carried over.
        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);

        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);

        List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(pol_policy_risk), PolPolicyRisk.class);

        //统一写入订单号和保单号
        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        // Images and risks get the policy and order uuid here. Addresses, contacts and tax rows
        // keep the values from the response.
        polPolicyRisks.forEach(o -> {
            o.setPolicyUuid(finalPolicy_uuid);
            o.setOrderUuid(finalOrder_uuid);
        });
        polPolicyPartyImages.forEach(o -> {
            o.setPolicyUuid(finalPolicy_uuid);
            o.setOrderUuid(finalOrder_uuid);
        });

        // Every order party moves to the resolved order uuid. Party uuids stay as downloaded, and
        // the deletes below rely on them.
        policyOrderParties.forEach(o -> o.setOrderUuid(finalOrder_uuid));

        //接口返回的contract_*字段映射为联系方式字段
        int contactOrder = 1;
        // Contact fields are read from the contract_* keys of otherProperty, and contract_no
        // becomes the contact uuid. The order runs across all parties in list order: a TBR with
        // two contacts followed by a BBR with one gives 1, 2 and 3.
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder);
            contactOrder++;
        }

        // Old child rows are removed by the downloaded party uuids before the new rows are saved,
        // so repeating the download replaces rows rather than duplicating them. Risks are removed
        // by order uuid instead, which also clears risks of parties no longer in the payload.
        String[] s = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);

        dao.delete(PolPolicyOrderParty.n().where().addIn(PolPolicyOrderParty.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyAddress.n().where().addIn(PolPolicyPartyAddress.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyContact.n().where().addIn(PolPolicyPartyContact.PARTY_UUID, s).model());

        dao.delete(PolCrsResult.n().where().addIn(PolCrsResult.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyImage.n().where().addIn(PolPolicyPartyImage.PARTY_UUID, s).model());

        dao.delete(PolPolicyRisk.n().where().addEq(PolPolicyRisk.ORDER_UUID, finalOrder_uuid).model());


        dao.save(policyOrderParties);
        dao.save(polPolicyPartyAddresses);
        dao.save(polPolicyPartyContracts);
        dao.save(polCrsResults);
        dao.save(polPolicyPartyImages);
        dao.save(polPolicyRisks);
        map.put("policy_uuid", order_uuid);
        msg.setDataTable(map);

        // The elapsed time of the rebuild is logged in milliseconds. startTime is taken after the
        // remote call, so the download itself is not counted.
        long endTime = System.currentTimeMillis();
        Ulog.info(endTime - startTime);
        return msg.msg();
    }

	/**
	 * Turns the proposal in current_policy into a new order. The caller's agent code is checked
	 * first, then a policy uuid and a short order uuid are generated. When parties exist, it
	 * filters their risks, adds one product row per main risk from the product lookup, fills risk
	 * settings from the product's risk tree, links every risk into node sequences, replaces each
	 * order-party uuid with a new short id and saves all rows. It returns {"policy_uuid": order
	 * uuid}.
	 */
	@Override
	public ReturnMsg proposalToPolicy(DownPolicyParam downPolicyParam) {
		checkService.checkAuthAnent(downPolicyParam.getCurrent_policy().getAgent_code());
		Return returnMsg = new Return();
		downPolicyParam.getPolicy_uuid();
		String policy_uuid = UUID.uuid();
		String order_uuid = UUID.shortUUID();
		Map<String, Object> map = new HashMap<>();
		PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()),
				PolPolicy.class);
		PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()),
				PolPolicyOrder.class);
		polPolicy.setPolicyUuid(policy_uuid);
		polPolicy.setOrderUuid(order_uuid);
		polPolicyOrder.setOrderUuid(order_uuid);
		dao.save(polPolicy);
		dao.save(polPolicyOrder);
		if (!CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getParties())) {
			List<PolPolicyParty> polPolicyParties = JSONObject.parseArray(
					JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyParty.class);
			List<PolPolicyOrderParty> polPolicyOrderParties = JSONObject.parseArray(
					JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyOrderParty.class);
			List<PolPolicyRisk> polPolicyRisks = new ArrayList<>();
			List<PolPolicyPartyAddress> polPolicyPartyAddresses = new ArrayList<>();
			List<PolPolicyPartyContact> polPolicyPartyContacts = new ArrayList<>();
			// -------------------------------关系map----------------------------------
			List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();
			// Each relation gets party types by matching its two ends against the request's party
			// uuids. An end that matches no party keeps a null type.
			if (!CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getPartyRelations())) {
				polPolicyPartyRelations = JSONObject.parseArray(
						JsonUtils.toJson(downPolicyParam.getCurrent_policy().getPartyRelations()),
						PolPolicyPartyRelation.class);
				polPolicyPartyRelations.forEach(r -> {
					downPolicyParam.getCurrent_policy().getParties().forEach(p -> {
						if (p.getParty_uuid().equals(r.getMasterRelation())) {
							r.setMasterPartyType(p.getParty_type());
						}
						if (p.getParty_uuid().equals(r.getAffiliatedRelation())) {
							r.setAffiliatedPartyType(p.getParty_type());
						}
					});
				});
			}

			// -------------------------------关系map----------------------------------
			downPolicyParam.getCurrent_policy().getParties().forEach(v -> {
				List<PolPolicyRisk> polPolicyRisk = JSONObject.parseArray(JsonUtils.toJson(v.getPolicyRisks()),
						PolPolicyRisk.class);
				List<PolPolicyPartyAddress> policyAddressVos = JSONObject.parseArray(JsonUtils.toJson(v.getPartyAddresses()),
						PolPolicyPartyAddress.class);
				List<PolPolicyPartyContact> policyContracts = JSONObject
						.parseArray(JsonUtils.toJson(v.getPartyContracts()), PolPolicyPartyContact.class);
				// Only risks with is_main_risk 1 or is_checked true are kept. A kept risk with
				// is_main_risk 3 is re-homed: its original party uuid moves to waiverPartyUuid,
				// and the owning party's uuid becomes its party uuid. For example, a type 3 risk
				// listed under party P1 but carrying party uuid P2 ends with party P1 and waiver
				// party P2.
				if (CollectionUtils.isEmpty(polPolicyRisk)) {
				} else {
					List<PolPolicyRisk> collect = polPolicyRisk.stream()
							.filter(e -> ("1".equals(e.getIsMainRisk()) || "true".equals(e.getIsChecked())))
							.collect(Collectors.toList());
					collect.forEach(e -> {
						if ("3".equals(e.getIsMainRisk())) {
							e.setWaiverPartyUuid(e.getPartyUuid());
							e.setPartyUuid(v.getParty_uuid());
						}
					});
					polPolicyRisks.addAll(collect);
				}

				if (CollectionUtils.isEmpty(policyAddressVos)) {
				} else {
					polPolicyPartyAddresses.addAll(policyAddressVos);
				}

				if (CollectionUtils.isEmpty(policyContracts)) {
				} else {
					polPolicyPartyContacts.addAll(policyContracts);
				}
			});

			// Each main risk (is_main_risk 1) costs one product lookup. Its product row gets a new
			// short id as both serno and parent serno. The main risk points its parent serno at
			// that id and becomes type M, and the first entry of the product's risk list is
			// flattened into riskMap for mergeRisk. An empty data or risk list raises
			// IndexOutOfBoundsException.
			if (CollectionUtils.isEmpty(polPolicyRisks)) {
			} else {
				List<PolPolicyRisk> polPolicyRiskPs = new ArrayList<>();
				List<Map<String, Object>> riskMap = new ArrayList<>();
				polPolicyRisks.forEach(e -> {
					if ("1".equals(e.getIsMainRisk())) {
						Map<String, Object> rl = new HashMap<>();
						rl.put("riskNos", e.getRiskNo());
						// 	(投保单 riskNo 查主险)
						String rs = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(rl));
						Map<String, Object> rmap = JsonUtils.json2Map(rs);
						List<Map<String, Object>> riski = (List<Map<String, Object>>) rmap.get("data");
						Map<String, Object> rikm = riski.get(0);
						Map<String, Object> dm = (Map<String, Object>) rikm.get("productData");
						PolPolicyRisk polPolicyRisk = new PolPolicyRisk();
						String prtSerno = UUID.shortUUID();
						e.setParentSerno(prtSerno);
						polPolicyRisk.setOrderUuid(order_uuid);
						polPolicyRisk.setPolicyUuid(policy_uuid);
						polPolicyRisk.setRiskUuid(UUID.uuid());
						polPolicyRisk.setRiskType("P");
						polPolicyRisk.setPartyUuid(e.getPartyUuid());
						polPolicyRisk.setParentSerno(prtSerno);
						polPolicyRisk.setSerno(prtSerno);
						polPolicyRisk.setProductCode("PK" + e.getRiskNo());
						polPolicyRisk.setProductName(e.getRiskName());
						polPolicyRisk.setRiskCode("PK" + e.getRiskNo());
						polPolicyRisk.setTotalPremium(e.getInitialPremium());
						polPolicyRisk.setTotalAmount(e.getInitialPremium());
						polPolicyRisk.setIsChecked("y");
						polPolicyRisk.setNodeSeq((String) dm.get("product_no"));
						polPolicyRisk.setParentNodeSeq((String) dm.get("product_no"));
						polPolicyRisk.setInsureType((String) dm.get("insure_type"));
						polPolicyRisk.setIsChecked("Y");
						copyNonNullProperties(dm, polPolicyRisk);
						polPolicyRiskPs.add(polPolicyRisk);
						e.setRiskType("M");
						List<Map<String, Object>> riskList = (List<Map<String, Object>>) (rikm.get("risk"));
						Map<String, Object> p = riskList.get(0);
						List<Map<String, Object>> rl1 = toList(p);
						riskMap.addAll(rl1);
					}
				});
				// mergeRisk runs before the product rows are added, so only request risks receive
				// product settings. The product rows are then placed at the front of the list.
				mergeRisk(riskMap, polPolicyRisks);
				polPolicyRisks.addAll(0, polPolicyRiskPs);
				// Every non-P row takes its parent's node sequence as parentNodeSeq and appends
				// its own policy id: a product with node sequence 5001 and a main risk with policy
				// id 101 give 5001,101. The parent is the row whose serno equals this row's
				// parentSerno, and get() throws if there is none. A parent's node sequence must
				// already be set when its child is visited.
				polPolicyRisks.forEach(r -> {
					if (!"P".equals(r.getRiskType())) {
						PolPolicyRisk ps = polPolicyRisks.stream().filter(p -> r.getParentSerno().equals(p.getSerno()))
								.findFirst().get();
						r.setParentNodeSeq(ps.getNodeSeq());
						r.setNodeSeq(ps.getNodeSeq() + "," + r.getPolicyId());
					}
				});
			}
			String finalPolicyUuid = policy_uuid;
			polPolicyParties.forEach(e -> {
				e.setPolicyUuid(finalPolicyUuid);
			});
			if (CollectionUtils.isEmpty(polPolicyPartyAddresses)) {

			} else {
				polPolicyPartyAddresses.forEach(e -> {
					e.setAddressUuid(UUID.uuid());
				});
			}
			if (CollectionUtils.isEmpty(polPolicyOrderParties)) {

			} else {
				String orderUuid = order_uuid;
				polPolicyOrderParties.forEach(e -> {
					e.setOrderUuid(orderUuid);
				});
			}

			// Display order runs over the final list, so the product rows, being first, get the
			// lowest numbers.
			String finalOp_uuid = order_uuid;
			int i = 0;
			String[] part = polPolicyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid)
					.toArray(String[]::new);
			for (PolPolicyRisk e : polPolicyRisks) {
				e.setPolicyUuid(finalPolicyUuid);
				e.setOrderUuid(finalOp_uuid);
				int n = ++i;
				e.setDisplayOrder(n);

			}
			// 被保人 投保人
			List<Map<String, String>> partys = new ArrayList<>();
			// Each order-party uuid gets a new short id. The old-to-new pairs are applied below to
			// order parties, addresses, contacts, both ends of relations, and risks. Each of those
			// rows needs a non-null party or relation uuid because equals is called on it.
			for (String p : part) {
				Map<String, String> pmap = new HashMap<>();
				pmap.put("old_id", p);
				pmap.put("new_id", UUID.shortUUID());
				partys.add(pmap);
			}
			for (Map<String, String> pp : partys) {
				polPolicyOrderParties.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyAddresses.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyContacts.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyRelations.stream().filter(f -> f.getMasterRelation().equals(pp.get("old_id")))
						.forEach(ft -> ft.setMasterRelation(pp.get("new_id")));
				polPolicyPartyRelations.stream().filter(f -> f.getAffiliatedRelation().equals(pp.get("old_id")))
						.forEach(ft -> ft.setAffiliatedRelation(pp.get("new_id")));
				// A party's risks are visited in display order, and each gets a fresh risk uuid
				// and an empty serno. The waiver party uuid of a W risk is mapped through the same
				// pairs, and get() requires that party to be one of the order's parties.
				polPolicyRisks.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.sorted(Comparator.comparing(PolPolicyRisk::getDisplayOrder)).forEach(ft -> {
					ft.setOrderUuid(order_uuid);
					ft.setPolicyUuid(policy_uuid);
					ft.setPartyUuid(pp.get("new_id"));
					ft.setRiskUuid(UUID.uuid());
					ft.setSerno("");
					if ("W".equals(ft.getRiskType())) {
						String t = partys.stream()
								.filter(e -> ft.getWaiverPartyUuid().equals(e.get("old_id"))).findFirst().get()
								.get("new_id");
						ft.setWaiverPartyUuid(t);
					}
				});
			}
			// No delete precedes these saves because all rows sit under the freshly generated
			// order uuid.
			dao.save(polPolicyOrderParties);
			dao.save(polPolicyParties);
			dao.save(polPolicyRisks);
			dao.save(polPolicyPartyAddresses);
			dao.save(polPolicyPartyContacts);
			dao.save(polPolicyPartyRelations);
		}
		map.put("policy_uuid", order_uuid);
		returnMsg.setDataTable(map);
		return returnMsg.msg();
	}

	// 风险层级展开
	public List<Map<String, Object>> toList(Map<String, Object> risk) {
		// Flattens a risk tree depth-first with an explicit stack, tagging the root M, accy_risk
		// children A and exempt_risk children W; the tags are written into the input maps.
		// Children are pushed accy first and exempt second, so exempt children come out first and
		// in reverse: a root with accy [a1, a2] and exempt [w1] gives [root, w1, a2, a1]. Deeper
		// nodes are tagged by the list they sit in, not by their depth.
		List<Map<String, Object>> result = new ArrayList<>();
		Stack<Map<String, Object>> stack = new Stack<>();
		risk.put("risk_type", "M");
		stack.push(risk);
		while (!stack.empty()) {
			Map<String, Object> node = stack.pop();
			result.add(node);
			if (node.get("accy_risk") != null) {
				for (Map<String, Object> child : (List<Map<String, Object>>) ((List<?>) node.get("accy_risk"))) {
					child.put("risk_type", "A");
					stack.push(child);
				}
			}
			if (node.get("exempt_risk") != null) {
				for (Map<String, Object> child : (List<Map<String, Object>>) ((List<?>) node.get("exempt_risk"))) {
					child.put("risk_type", "W");
					stack.push(child);
				}
			}
		}
		return result;
	}

	// 风险配置
	public void mergeRisk(List<Map<String, Object>> riskMap, List<PolPolicyRisk> polPolicyRisks) {
		// For every risk, each riskMap entry whose policy_code equals the risk's riskNo copies its
		// settings onto the risk, and the last match wins. riskCode takes the riskNo before riskNo
		// is reassigned. Risks with no match keep their values. riskNo must be non-null on every
		// risk because equals is called on it.
		polPolicyRisks.stream().forEach(r -> {
			riskMap.stream().forEach(rk -> {
				if (r.getRiskNo().equals(rk.get("policy_code"))) {
					copyNonNullProperties(rk, r);
					r.setRiskType((String) rk.get("risk_type"));
					r.setInsureType((String) rk.get("insure_type"));
					r.setRiskCode(r.getRiskNo());
					r.setRiskNo((String) rk.get("policy_code"));
					r.setIsMainRisk((String) rk.get("is_main_risk"));
					r.setContainDeath((String) rk.get("contain_death"));
					r.setPolicyId((String) rk.get("policy_id"));
					r.setTermType((String) rk.get("term_type"));
					r.setDutyType((String) rk.get("duty_type"));
					r.setIsChecked("Y");
					r.setRiskClassify((String) rk.get("risk_classify"));
				}
			});
		});
	}

    /**
     * 续期投保
     */
    @Override
    public ReturnMsg continuePolicy(AgainPolicyParam downPolicyParam) {
        //权限校验
        checkService.checkAuth(downPolicyParam.getPolicy_uuid());

        // Renews a downloaded policy onto an order. It checks access and downloads the policy, and
        // it reuses the local policy uuid and order uuid when a local policy exists for the given
        // uuid. It then replaces the policy, order and pay rows, flattens the party tree and
        // rewrites every party-related table. Party uuids stay as downloaded. Returns
        // {"policy_uuid": order uuid}.
        Return msg1 = new Return();
        String policy_uuid = "";
        String order_uuid = "";
        Map<String, Object> map = new HashMap<String, Object>();
        // 查询保单
        Map<String, Object> eTong = downloadPolicy(downPolicyParam);

        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(eTong), PolicyInfoVo.class);

        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);
        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);


        // The request uuid is read as an order uuid. Without a local policy it becomes the order
        // uuid, and a new policy uuid is generated.
        PolPolicy polPolicyDB = new PolPolicy();
        polPolicyDB.where().addEq(PolPolicy.ORDER_UUID, downPolicyParam.getPolicy_uuid());
        polPolicyDB = dao.findOne(polPolicyDB);
        if (StrUtils.isNull(polPolicyDB)) {
            order_uuid = downPolicyParam.getPolicy_uuid();
            policy_uuid = UUID.uuid();
        } else {
            policy_uuid = polPolicyDB.getPolicyUuid();
            order_uuid = polPolicyDB.getOrderUuid();
        }

        PolPolicy polPolicyDel = new PolPolicy();
        polPolicyDel.where().addEq(PolPolicy.ORDER_UUID, order_uuid);
        dao.delete(polPolicyDel);

        // Before the old order row is deleted, its isEmployeeProveImage and babyUuid are carried
        // onto the downloaded order, so those two values survive the replacement.
        PolPolicyOrder polPolicyOrderDb = dao.findOne(PolPolicyOrder.n().where().addEq(PolPolicy.ORDER_UUID, order_uuid).model());

        if (!StrUtils.isNull(polPolicyOrderDb)) {
            PolPolicyOrder polPolicyOrderDel = new PolPolicyOrder();
            polPolicyOrderDel.where().addEq(PolPolicy.ORDER_UUID, order_uuid);
            polPolicyOrder.setIsEmployeeProveImage(polPolicyOrderDb.getIsEmployeeProveImage());
            polPolicyOrder.setBabyUuid(polPolicyOrderDb.getBabyUuid());
            dao.delete(polPolicyOrderDel);

        }
        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        // 这里保存保单信息
        if (!StrUtils.isNull(polPolicyOrder.getOuteragentCode()) && !polPolicyOrder.getOuteragentCode().startsWith("3")) {
            // When the outer agent code is present and does not start with 3, it is swapped with
            // the agent id, and the policy's agent id takes the outer code. For example, outer
            // code 8001 and agent A1 give order outer code A1, order agent 8001 and policy agent
            // 8001.
            String outerAgentCode = polPolicyOrder.getOuteragentCode();
            String agentId = polPolicyOrder.getAgentId();
            polPolicyOrder.setOuteragentCode(agentId);
            polPolicyOrder.setAgentId(outerAgentCode);
            polPolicy.setAgentId(outerAgentCode);
        }

        dao.save(polPolicy);

        polPolicyOrder.setOrderUuid(order_uuid);
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());
        dao.save(polPolicyOrder);

        // 第一步 先把所有的list拼装起来
        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();
        List<PolicyAddressVo> address = new ArrayList<>();
        List<PolicyContract> contract = new ArrayList<>();
        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();
        List<PolicyImageVo> pol_policy_image = new ArrayList<>();
        List<PolPolicyRisk> riskETong = new ArrayList<>();
        List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();

        // The TBR is copied into a new VO, and its four class values are copied from the
        // underscore-named fields to the plain ones.
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();
        //投被信息
        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        //险种职业类别


        policyPartyVo.setLcls(policyPartyVo.getL_cls());
        policyPartyVo.setMcls(policyPartyVo.getM_cls());
        policyPartyVo.setEcls(policyPartyVo.getE_cls());
        policyPartyVo.setHcls(policyPartyVo.getH_cls());

        //被保险人是否为精神残疾人士
        policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(b1 -> {
            // The TBR's mentallyDisabledName comes from any BBR or SYR flagged Y, and the last one
            // scanned wins. transToETong later flags parties by matching this name.
            if ("Y".equals(b1.getIsMentallyDisabledParty())) {
                policyPartyVo.setMentallyDisabledName(b1.getFull_name());
            }
            if (!CollectionUtils.isEmpty(b1.getSpol_policy_party())) {
                b1.getSpol_policy_party().forEach(s1 -> {
                    if ("Y".equals(s1.getIsMentallyDisabledParty())) {
                        policyPartyVo.setMentallyDisabledName(s1.getFull_name());
                    }
                });
            }
        });

        pol_policy_party.add(policyPartyVo);
        //来源为ZYJY时，更新订单的来源场景和客户号
        if ("ZYJY".equals(policyInfoVo.getPol_policy().getPolicy_from_source())) {
            // For source ZYJY, a separate update sets from scene, source and customer id on the
            // order row saved just above, matched by order uuid.
            PolPolicyOrder orderUpdate = new PolPolicyOrder();
            orderUpdate.setFromScene("career_field");
            orderUpdate.setPolicyFromSource("ZYJY");
            orderUpdate.setMocrmCustomerId(policyInfoVo.getTpol_policy_party().getMocrm_customer_id());
            orderUpdate.where().addEq(PolPolicyOrder.ORDER_UUID, order_uuid);
            dao.update(orderUpdate);
        }
        //投被信息中的地址列表
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        //投被信息中的联系方式列表
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        //投被信息中的照片列表
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());
        //投被信息中的税务信息
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getPol_policy_tax())) {
            // getTax folds the TBR's tax entries into one object with up to four country/number
            // slots. taxpayer_name must contain &: A&B gives first name A and family name B, and a
            // name without & throws ArrayIndexOutOfBoundsException.
            PolicyTaxVo tpolicyTaxVo = new PolicyTaxVo();
            tpolicyTaxVo = getTax(policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setParty_uuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            String[] tname = policyInfoVo.getTpol_policy_party().getTaxpayer_name().split("&");
            tpolicyTaxVo.setFirstName(tname[0]);
            tpolicyTaxVo.setFamilyName(tname[1]);
            BeanUtils.copyProperties(tpolicyTaxVo, policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setReason(policyInfoVo.getTpol_policy_party().getNo_registeration_reson());
            tpolicyTaxVo.setReasondescribe(policyInfoVo.getTpol_policy_party().getNo_registeration_reson_info());
            pol_policy_tax.add(tpolicyTaxVo);
        }
        //被保险人
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {
            // Each BBR is copied into a new VO. address_same_with_applicant is Y only when its
            // address list equals the TBR's by List.equals.
            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o3 -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                policyPartyVo1.setLcls(o3.getLcls());
                policyPartyVo1.setMcls(o3.getMcls());
                policyPartyVo1.setEcls(o3.getEcls());
                policyPartyVo1.setHcls(o3.getHcls());
                BeanUtils.copyProperties(o3, policyPartyVo1);
                if (o3.getAddress().equals(policyInfoVo.getTpol_policy_party().getAddress())) {
                    policyPartyVo1.setAddress_same_with_applicant("Y");
                } else {
                    policyPartyVo1.setAddress_same_with_applicant("N");
                }
                // 职业类别信息设置为 被保险人类别
                if (o3.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                    // When a BBR has the TBR's id number, the TBR takes its class values from that
                    // BBR. id_no must be non-null on every BBR.
                    policyPartyVo.setLcls(o3.getLcls());
                    policyPartyVo.setMcls(o3.getMcls());
                    policyPartyVo.setEcls(o3.getEcls());
                    policyPartyVo.setHcls(o3.getHcls());
                }
                pol_policy_party.add(policyPartyVo1);
                address.addAll(o3.getAddress());
                contract.addAll(o3.getContact());
                // Reason fields are stamped onto each raw tax entry before getTax folds them.
                // pol_policy_tax must be non-null here, before the emptiness check that follows.
                o3.getPol_policy_tax().forEach(t -> {
                    t.setReason(o3.getNo_registeration_reson());
                    t.setReasondescribe(o3.getNo_registeration_reson_info());
                });
                if (!CollectionUtils.isEmpty(o3.getPol_policy_tax())) {
                    PolicyTaxVo policyTaxVo = new PolicyTaxVo();
                    policyTaxVo = getTax(o3.getPol_policy_tax());
                    String[] name = o3.getTaxpayer_name().split("&");
                    policyTaxVo.setFirstName(name[0]);
                    policyTaxVo.setFamilyName(name[1]);
                    policyTaxVo.setParty_uuid(o3.getParty_uuid());
                    policyTaxVo.setReason(o3.getNo_registeration_reson());
                    policyTaxVo.setReasondescribe(o3.getNo_registeration_reson_info());
                    pol_policy_tax.add(policyTaxVo);
                }
                pol_policy_image.addAll(o3.getPol_policy_image());
                // Regular risks are marked A, with display order parsed from risk_order, which
                // must be a numeric string; waiver risks are marked W. Both lists must be
                // non-null. getRiskSerno later turns any risk whose serno equals its parent serno
                // into M.
                List<PolPolicyRisk> AMRisk = o3.getPol_policy_risk();
                List<PolPolicyRisk> WRisk = o3.getPol_waiver_risk();
                AMRisk.forEach(r1 -> {
                    r1.setIsMainRisk("A");
                    r1.setDisplayOrder(Integer.parseInt(r1.getRiskOrder()));
                });
                WRisk.forEach(r1 -> {
                    r1.setIsMainRisk("W");
                });
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(AMRisk), PolPolicyRisk.class));
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(WRisk), PolPolicyRisk.class));

                //投被保人关系表
                PolPolicyPartyRelation polPolicyPartyRelation = new PolPolicyPartyRelation();
                polPolicyPartyRelation.setMasterRelation(policyInfoVo.getTpol_policy_party().getParty_uuid());
                polPolicyPartyRelation.setMasterPartyType("TBR");
                polPolicyPartyRelation.setAffiliatedRelation(o3.getParty_uuid());
                polPolicyPartyRelation.setAffiliatedPartyType("BBR");
                polPolicyPartyRelation.setAffiliatedType(o3.getAffiliated_type());
                polPolicyPartyRelations.add(polPolicyPartyRelation);

                //受益人
                if (!CollectionUtils.isEmpty(o3.getSpol_policy_party())) {
                    o3.getSpol_policy_party().forEach(s1 -> {
                        PolicyPartyVo policyPartyVo2 = new PolicyPartyVo();
                        BeanUtils.copyProperties(s1, policyPartyVo2);
                        policyPartyVo2.setLcls(policyPartyVo2.getLcls());
                        policyPartyVo2.setMcls(policyPartyVo2.getMcls());
                        policyPartyVo2.setEcls(policyPartyVo2.getEcls());
                        policyPartyVo2.setHcls(policyPartyVo2.getHcls());
                        pol_policy_party.add(policyPartyVo2);
                        address.addAll(s1.getAddress());
                        contract.addAll(s1.getContact());
                        pol_policy_image.addAll(s1.getPol_policy_image());

                        //被投人关系表
                        PolPolicyPartyRelation polPolicyPartyRelation1 = new PolPolicyPartyRelation();
                        polPolicyPartyRelation1.setMasterRelation(o3.getParty_uuid());
                        polPolicyPartyRelation1.setMasterPartyType("BBR");
                        polPolicyPartyRelation1.setAffiliatedRelation(s1.getParty_uuid());
                        polPolicyPartyRelation1.setAffiliatedPartyType("SYR");
                        polPolicyPartyRelation1.setAffiliatedType(s1.getAffiliated_type());
                        polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        // affiliatedApplicant is 5 when the SYR's id number equals the TBR's, and
                        // N otherwise. Benefit order and ratio come from the SYR.
                        if (s1.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                            polPolicyPartyRelation1.setAffiliatedApplicant("5");
                        } else {
                            polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        }
                        polPolicyPartyRelation1.setBenefitOrder(s1.getBenefit_order());
                        polPolicyPartyRelation1.setBenefitRatio(s1.getBenefit_ratio());
                        polPolicyPartyRelations.add(polPolicyPartyRelation1);
                    });
                }
            });
        }
        // Tax VOs become CRS rows by JSON round trip; the folded slots and party uuid set above
        // carry over by name.
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        // The pay row is rebuilt unless the risk list holds exactly one risk and that risk has
        // isPresentPolicy Y. In that case the stored pay row is left as it is.
        if (!(riskETong.size() == 1 && !StrUtils.isNull(riskETong.get(0).getIsPresentPolicy()) && riskETong.get(0).getIsPresentPolicy().equals("Y"))) {
            //第三步 归置账号 如果只有一个险种且为赠送保单 不归置账号
            PolPolicyPay polPolicyPay = JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);
            PolPolicyPay polPolicyPayDB = new PolPolicyPay();
            polPolicyPayDB.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
            polPolicyPayDB = dao.findOne(polPolicyPayDB);
            if (!StrUtils.isNull(polPolicyPayDB)) {
                polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
                polPolicyPay.setPayType(polPolicyPayDB.getPayType());
            }
            PolPolicyPay polPolicyPayDel = new PolPolicyPay();
            polPolicyPayDel.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
            dao.delete(polPolicyPayDel);
            if (StrUtils.isNull(polPolicyPay.getAcctUuid())) {
                polPolicyPay.setAcctUuid(UUID.uuid());
            }
            polPolicyPay.setOrderUuid(order_uuid);
            polPolicyPay.setPolicyUuid(policy_uuid);
            polPolicyPay.setPartyUuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            dao.save(polPolicyPay);
        }

        // 第四步 处理险种序号
        getRiskSerno(riskETong);

        // 税务姓名拆分写入CRS结果，证件按顺序写入第一、二、三证件
        pol_policy_party.stream().forEach(party -> {
            polCrsResults.forEach(crsResult -> {
                // The split order here is first name first. It overwrites the names taken from
                // the tax entries for every party that has a taxpayer name, and partyUuid must be
                // non-null on each CRS result.
                if (crsResult.getPartyUuid().equals(party.getParty_uuid()) && !StrUtils.isNull(party.getTaxpayer_name())) {
                    String[] names = party.getTaxpayer_name().split("&");
                    crsResult.setFirstName(names[0]);
                    crsResult.setFamilyName(names[1]);
                }
            });
            // Each party's id list must be non-null. Its entries with id_order 1, 2 and 3 fill the
            // first, second and third id columns, and other orders are ignored.
            party.getId().stream().forEach(idVo -> {
                if (idVo.getId_order().equals("1")) {
                    party.setId_no(idVo.getId_no());
                    party.setId_type(idVo.getId_type());
                    party.setId_start_date(idVo.getId_start_date());
                    party.setId_end_date(idVo.getId_end_date());
                }
                if (idVo.getId_order().equals("2")) {
                    party.setId_no2(idVo.getId_no());
                    party.setId_type2(idVo.getId_type());
                    party.setId_start_date2(idVo.getId_start_date());
                    party.setId_end_date2(idVo.getId_end_date());
                }
                if (idVo.getId_order().equals("3")) {
                    party.setId_no3(idVo.getId_no());
                    party.setId_type3(idVo.getId_type());
                    party.setId_start_date3(idVo.getId_start_date());
                    party.setId_end_date3(idVo.getId_end_date());
                }
            });
        });

        // 第五步 保存投被保人信息
        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);
        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);
        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);
        // riskETong also holds the P rows that getRiskSerno appended, because getSerno returns the
        // same list object. The value returned by getRiskSerno is therefore not needed.
        List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(riskETong), PolPolicyRisk.class);
        // Only images of types 01, 11, RRAK, 279 and 280 are collected for saving. Each image must
        // have a non-null type.
        List<PolPolicyPartyImage> imageSave = new ArrayList<>();
        //只保存类型为01、11、RRAK、279、280的照片
        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        polPolicyPartyImages.forEach(p1 -> {
            p1.setPolicyUuid(finalPolicy_uuid);
            p1.setOrderUuid(finalOrder_uuid);
            if (p1.getImageType().equals("01") || p1.getImageType().equals("11") || p1.getImageType().equals("RRAK")
                    || p1.getImageType().equals("279") || "280".equals(p1.getImageType())) {
                imageSave.add(p1);
            }
        });
        // Every order party is marked finished on both flags, which checkFinish reads.
        policyOrderParties.forEach(p1 -> {
            p1.setOrderUuid(finalOrder_uuid);
            p1.setFinishFlag("Y");
            p1.setFinishSpolFlag("Y");
        });

        //联系方式从扩展属性取值，类型为04且无值的跳过
        int contactOrder = 1;
        // Contacts of type 04 with no value are skipped here. They stay in the list and are saved
        // with their converted fields, but they take no order number.
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {
            if (p.getOtherProperty().get("contract_type").equals("04") && StrUtils.isNull(p.getOtherProperty().get("contract_value"))) {
                continue;
            }
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder);
            contactOrder++;
        }
        // riskUuid is first set to riskNo and is replaced with a short uuid further down. Each M
        // risk costs one product lookup to fetch its insure_type.
        polPolicyRisks.forEach(r1 -> {
            r1.setOrderUuid(finalOrder_uuid);
            r1.setRiskUuid(r1.getRiskNo());
            if ("M".equals(r1.getIsMainRisk())) {
                String risks = r1.getRiskNo();
                Map<String, Object> bodyJson = new HashMap<String, Object>();
                bodyJson.put("riskNos", risks);
                String respJson = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(bodyJson));
                Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
                List<Map<String, Object>> data = (List<Map<String, Object>>) dataMap.get("data");
                Map<String, Object> product = (Map<String, Object>) data.get(0).get("productData");
                r1.setInsureType((String) product.get("insure_type"));
            }
        });

        // Order parties are removed by order uuid, while relations, addresses, contacts, CRS rows
        // and images are removed by the new parties' uuids. Child rows of a party absent from the
        // payload stay.
        String[] partyUuids = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);
        // 删除旧的投被保人相关数据
        dao.delete(PolPolicyOrderParty.n().where().addIn(PolPolicyOrderParty.ORDER_UUID, new String[]{order_uuid}).model());
        dao.delete(PolPolicyPartyRelation.n().where().addIn(PolPolicyPartyRelation.MASTER_RELATION, partyUuids).model());
        dao.delete(PolPolicyPartyAddress.n().where().addIn(PolPolicyPartyAddress.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyPartyContact.n().where().addIn(PolPolicyPartyContact.PARTY_UUID, partyUuids).model());
        dao.delete(PolCrsResult.n().where().addIn(PolCrsResult.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyPartyImage.n().where().addIn(PolPolicyPartyImage.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyRisk.n().where().addEq(PolPolicyRisk.ORDER_UUID, order_uuid).model());

        dao.save(polPolicyPartyRelations);
        dao.save(policyOrderParties);
        dao.save(polPolicyPartyAddresses);
        dao.save(polPolicyPartyContracts);
        // Final risk normalization: an empty parent serno becomes the risk's own serno, riskCode
        // becomes riskNo, and charge types 1 and 5 set rate coefficient 1. Two fixed sets of risk
        // codes set jobTypeCls 2 and insureType PZJG respectively.
        polPolicyRisks.forEach(r1 -> {
            if (StrUtils.isNull(r1.getParentSerno())) {
                r1.setParentSerno(r1.getSerno());
            }
            r1.setPolicyUuid(finalPolicy_uuid);
            r1.setRiskUuid(UUID.shortUUID());
            r1.setIsChecked("Y");
            r1.setRiskCode(r1.getRiskNo());
            if (!StrUtils.isNull(r1.getChargeType()) && (r1.getChargeType().equals("1") || r1.getChargeType().equals("5"))) {
                r1.setRateCoefficient("1");
            }
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("72418") || r1.getRiskCode().equals("65605")
                    || r1.getRiskCode().equals("72925"))) {
                r1.setJobTypeCls("2");
            }
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("80211") || r1.getRiskCode().equals("80147")
                    || r1.getRiskCode().equals("80252"))) {
                r1.setInsureType("PZJG");
            }
        });
        dao.save(polPolicyRisks);
        dao.save(polCrsResults);
        dao.save(imageSave);
        map.put("policy_uuid", order_uuid);
        msg1.setDataTable(map);
        return msg1.msg();
    }

	/**
	 * Reads the class values for a job code from professionNewLs.json in the environment base dir,
	 * reading and parsing the file on every call. data must be an array of two-element arrays. A
	 * pair matches when jobCode occurs anywhere in its JSON text, and its second element supplies
	 * lCls, hCls, mCls and eCls; later matches overwrite earlier ones. A null job code or an
	 * IOException returns an empty map, which leaves the caller's four values null.
	 */
	private Map<String, Object> getCls(String jobCode) {
		Map<String, Object> map = new HashMap<>();
		if (jobCode == null) {
			return map;
		}
		try {
			String path = Env.env().baseDir() + "professionNewLs.json";

			String data = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			ObjectMapper objectMapper = new ObjectMapper();
			JsonNode rootNode = objectMapper.readTree(data);
			JsonNode dataNode = rootNode.path("data");
			if (dataNode.isArray()) {
				for (JsonNode node : dataNode) {
					if (node.isArray() && node.size() == 2) {
						if (String.valueOf(node).contains(jobCode)) {
							String lCls = node.get(1).get("lCls").asText();
							String hCls = node.get(1).get("hCls").asText();
							String mCls = node.get(1).get("mCls").asText();
							String eCls = node.get(1).get("eCls").asText();
							map.put("lCls", lCls);
							map.put("hCls", hCls);
							map.put("mCls", mCls);
							map.put("eCls", eCls);

						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;

	}

	/**
	 * Prepares downloaded risks for saving. It marks roots M, fetches metadata for all risk
	 * numbers in one call, builds node sequences through getSerno, copies metadata onto each risk
	 * by risk_no, and adds one P product row per root. It also gives W risks their parent's party
	 * and finally rewrites node sequences from sernos to policy ids. It changes the given list in
	 * place and returns it as well.
	 */
	private List<PolPolicyRisk> getRiskSerno(List<PolPolicyRisk> riskETong) {
		List<String> riskNos = new ArrayList<>();
		riskETong.forEach(riskItem -> {
			// A root is a risk whose serno equals its parent serno. serno must be non-null.
			if (riskItem.getSerno().equals(riskItem.getParentSerno())) {
				riskItem.setIsMainRisk("M");
			}
			riskNos.add(riskItem.getRiskNo());
		});

		// Risk numbers 5001 and 6002, for example, are sent as 5001,6002.
		String risks = riskNos.stream().collect(Collectors.joining(","));

		Map<String, Object> bodyJson = new HashMap<>();
		bodyJson.put("riskNos", risks);

		String respJson = HttpUtils.jsonPost(queryRiskInfo, JsonUtils.toJson(bodyJson));
		Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
		List<Map<String, Object>> mRisk = (List<Map<String, Object>>) dataMap.get("data");
		List<PolPolicyRisk> products = new ArrayList<>();
		// getSerno returns the list it was given, so riskETong1 is the caller's list, and the
		// product rows added below also appear there.
		List<PolPolicyRisk> riskETong1 = getSerno(riskETong);
		BeanUtils.copyProperties(riskETong, riskETong1);
		List<Map<String, String>> list = new ArrayList<>();
		List<Map<String, String>> mrisks = new ArrayList<>();
		// Metadata is matched by risk_no. riskType is set from isMainRisk, which the callers and
		// the loop above have set to M, A or W.
		for (PolPolicyRisk risk : riskETong1) {
			for (Map<String, Object> riskInfo : mRisk) {
				if (riskInfo.get("risk_no").equals(risk.getRiskNo())) {
					Map<String, String> map = new HashMap<>();
					map.put("serno", risk.getSerno());
					map.put("policy_id", (String) riskInfo.get("policy_id"));
					map.put(risk.getSerno(), (String) riskInfo.get("policy_id"));
					list.add(map);

					risk.setPolicyId((String) riskInfo.get("policy_id"));
					risk.setContainDeath((String) riskInfo.get("contain_death"));
					risk.setMergeCalcFlag((String) riskInfo.get("merge_calc_flag"));
					risk.setTermType((String) riskInfo.get("term_type"));
					risk.setDutyType((String) riskInfo.get("duty_type"));
					risk.setWaiverRisk((String) riskInfo.get("waiver_risk"));
					risk.setWaiverType((String) riskInfo.get("waiver_type"));
					risk.setIfNoCareSeries((String) riskInfo.get("if_no_careSeries"));
					risk.setRiskType(risk.getIsMainRisk());

				}
			}
			// getSerno cleared the parent serno of every root, so this branch runs once per root.
			// It restores the self-reference, adds a P product row whose node sequence is the
			// root's parent node sequence, and records the root's policy id and risk number for
			// the last rewrite.
			if (StrUtils.isNull(risk.getParentSerno())) {
				risk.setParentSerno(risk.getSerno());
				PolPolicyRisk product = new PolPolicyRisk();
				product.setOrderUuid(risk.getOrderUuid());
				product.setPolicyUuid(risk.getPolicyUuid());
				product.setRiskUuid(UUID.shortUUID());
				product.setPartyUuid(risk.getPartyUuid());
				product.setParentSerno(risk.getParentSerno());
				product.setRiskType("P");
				product.setProductName(risk.getRiskName());
				product.setInsureType(risk.getInsureType());
				product.setNodeSeq(risk.getParentNodeSeq());
				product.setParentNodeSeq(risk.getParentNodeSeq());

				products.add(product);
				Map<String, String> mrisk = new HashMap<>();
				mrisk.put("policy_id", risk.getPolicyId());
				mrisk.put("risk_no", risk.getRiskNo());
				mrisks.add(mrisk);

			}
			// A W risk moves to the party of the risk named by its parent serno. get(0) requires
			// that parent to be in the list.
			if (risk.getIsMainRisk().equals("W")) {
				List<PolPolicyRisk> parentRisks = riskETong1.stream()
						.filter(candidate -> candidate.getSerno().equals((risk.getParentSerno())))
						.collect(Collectors.toList());
				risk.setPartyUuid(parentRisks.get(0).getPartyUuid());
			}

		}

		riskETong1.addAll(products);
		// Two rewrite passes use replaceAll, so sernos and ids are read as regular expressions.
		// First each serno becomes its policy id, then PK plus a root's policy id becomes PK plus
		// its risk number. Root s1 (policy id 101, risk 5001) with child s2 (policy id 202):
		// PKs1,s1,s2 becomes PK101,101,202 and then PK5001,101,202.
		for (Map<String, String> m : list) {
			riskETong1.forEach(riskItem -> {
				if (StrUtils.isNull(riskItem.getParentSerno())) {
					riskItem.setParentSerno(riskItem.getSerno());
				}
				String node_seq = riskItem.getNodeSeq().replaceAll(m.get("serno"), m.get("policy_id"));
				String parent_node_seq = riskItem.getParentNodeSeq().replaceAll(m.get("serno"), m.get("policy_id"));
				riskItem.setNodeSeq(node_seq);
				riskItem.setParentNodeSeq(parent_node_seq);

			});
		}
		for (Map<String, String> m : mrisks) {
			riskETong1.forEach(riskItem -> {
				if (StrUtils.isNull(riskItem.getParentSerno())) {
					riskItem.setParentSerno(riskItem.getSerno());
				}
				String node_seq = riskItem.getNodeSeq().replaceAll("PK" + m.get("policy_id"), "PK" + m.get("risk_no"));
				String parent_node_seq = riskItem.getParentNodeSeq().replaceAll("PK" + m.get("policy_id"),
						"PK" + m.get("risk_no"));
				riskItem.setNodeSeq(node_seq);
				riskItem.setParentNodeSeq(parent_node_seq);

			});
		}

		return riskETong1;

	}

	/**
	 * Builds node sequences from serno links. Roots (serno equal to parent serno) get an empty
	 * parent serno; then each risk walks up its parent chain collecting ancestor sernos, stopping
	 * at a root or at an unknown serno. nodeSeq is PK plus the top ancestor, a comma, the
	 * ancestors and the own serno, and parentNodeSeq drops the own serno. Root s1 gives PKs1,s1
	 * and PKs1; its child s2 gives PKs1,s1,s2 and PKs1,s1.
	 */
	private List<PolPolicyRisk> getSerno(List<PolPolicyRisk> riskETong) {
		Map<String, PolPolicyRisk> nodeMap = new HashMap<>();
		List<String> riskNos = new ArrayList<>();
		// nodeMap must hold every risk before any walk starts, which is why this pass finishes
		// before paths are built.
		riskETong.forEach(item -> {
			if (item.getSerno().equals(item.getParentSerno())) {
				item.setParentSerno("");
				riskNos.add(item.getRiskNo());
			}
			nodeMap.put(item.getSerno(), item);
		});

		// 遍历节点id
		for (PolPolicyRisk risk : riskETong) {
			String serno = risk.getSerno();
			String parentSerno = risk.getParentSerno();
			String sernoPath = "";
			// 获取当前节点的所有父节点id
			while (!StrUtils.isNull(parentSerno)) {
				PolPolicyRisk parentMap = nodeMap.get(parentSerno);
				if (parentMap == null) {
					break;
				}
				sernoPath = parentMap.getSerno() + "," + sernoPath;
				parentSerno = parentMap.getParentSerno();
			}

			// For a root the path is empty, split yields one empty string, and the risk's own
			// serno stands in as the top ancestor.
			String[] s = sernoPath.split(",");
			String pk = s[0];
			if (StrUtils.isNull(pk)) {
				pk = risk.getSerno();
			}

			risk.setNodeSeq("PK" + pk + "," + sernoPath + serno);
			String p = "PK" + pk + "," + sernoPath;
			risk.setParentNodeSeq(p.substring(0, p.length() - 1));
			// 豁免险：在节点路径末尾追加当事人uuid
			if (risk.getIsMainRisk().equals("W")) {
				// A W risk appends its party uuid to its node sequence and records it as its
				// waiver party. anotherOrder later replaces that trailing uuid when it remaps
				// parties.
				risk.setNodeSeq(risk.getNodeSeq() + "," + risk.getPartyUuid());
				risk.setWaiverPartyUuid(risk.getPartyUuid());
			}
		}
		return riskETong;
	}

    /**
     * 再来一单
     */
    @Override
    public ReturnMsg anotherOrder(AgainPolicyParam downPolicyParam) {
        // Copies a downloaded policy into a brand-new order with fresh policy and order uuids and
        // the copy flag set. It clears the internal-policy fields, copies the corporate project
        // rows when present, and gives every party a new uuid, with the TBR reusing the pay row's
        // new party uuid. Nothing stored is deleted. Returns {"policy_uuid": order uuid}.
        Return msg = new Return();
        String policy_uuid = UUID.uuid();
        String order_uuid = UUID.shortUUID();
        Map<String, Object> map = new HashMap<>();


        Map<String, Object> eTong = downloadPolicy(downPolicyParam);

        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(eTong), PolicyInfoVo.class);

        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);
        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);

        // For customer-entered policies the image upload fields are cleared, and no images are
        // saved at the end. policy_input_type must be non-null.
        if (polPolicyOrder.getPolicyInputType().equals("customer")) {
            polPolicyOrder.setImageUpload("");
            polPolicyOrder.setImageUpState("");
            polPolicy.setImageUpload("");

        }
        // The copy starts in state 1 whatever the source policy's state was.
        polPolicy.setPolicyState("1");
        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        polPolicy.setPolicyState("1");

        dao.save(polPolicy);


        polPolicyOrder.setOrderUuid(order_uuid);
        polPolicyOrder.setOrderUuid(order_uuid);
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());
        // The copy is flagged, and the source's internal-policy values are cleared.
        polPolicyOrder.setCopyPolicyFlag("Y");
        polPolicyOrder.setIsInternalPolicy("");
        polPolicyOrder.setIsInternalPush("");
        polPolicyOrder.setInternalStaffAccountNo("");
        //经代编码不以3开头时，与业务员编号互换
        if (!StrUtils.isNull(polPolicyOrder.getOuteragentCode()) && !polPolicyOrder.getOuteragentCode().startsWith("3")) {
            // Same swap as in continuePolicy, except that the policy row, already saved, keeps its
            // agent id.
            String oldOuteragentCode = polPolicyOrder.getOuteragentCode();
            String oldAgentId = polPolicyOrder.getAgentId();
            polPolicyOrder.setOuteragentCode(oldAgentId);
            polPolicyOrder.setAgentId(oldOuteragentCode);
        }

        dao.save(polPolicyOrder);


        // The stored pay row supplies only the pay type: its account uuid is overwritten below by
        // a fresh one. The pay party uuid is a new short id that the TBR later takes as its uuid.
        PolPolicyPay polPolicyPay = (PolPolicyPay) JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);
        PolPolicyPay polPolicyPayDB = new PolPolicyPay();
        polPolicyPayDB.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        polPolicyPayDB = (PolPolicyPay) dao.findOne(polPolicyPayDB);
        if (!StrUtils.isNull(polPolicyPayDB)) {
            polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
            polPolicyPay.setPayType(polPolicyPayDB.getPayType());
        }
        polPolicyPay.setOrderUuid(order_uuid);
        polPolicyPay.setPolicyUuid(policy_uuid);

        polPolicyPay.setAcctUuid(UUID.uuid());
        polPolicyPay.setPartyUuid(UUID.shortUUID());


        dao.save(polPolicyPay);


        // Corporate rows are copied under the new order uuid, and each sub-object or list is saved
        // only when present.
        CorporateProjectVo corporateProjectVo = policyInfoVo.getPol_policy().getPol_policy_corporate_project();

        if (!StrUtils.isNull(corporateProjectVo)) {

            //团险项目 保单信息
            PolPolicyCorporateProject polPolicyCorporateProject = (PolPolicyCorporateProject) JsonUtils.json2Class(JsonUtils.toJson(corporateProjectVo), PolPolicyCorporateProject.class);

            polPolicyCorporateProject.setOrderUuid(order_uuid);
            dao.save(polPolicyCorporateProject);

            //团险项目确认书
            List<PolPolicyCorporateConfirmation> polPolicyCorporateConfirmations = corporateProjectVo.getPol_policy_corporate_confirmation();
            if (!StrUtils.isNull(polPolicyCorporateConfirmations)) {
                polPolicyCorporateConfirmations.forEach(o1 -> {
                    o1.setOrderUuid(order_uuid);
                });
                dao.save(polPolicyCorporateConfirmations);
            }


            //团险项目保单业务员信息
            PolPolicyCorporateResource polPolicyCorporateResource = corporateProjectVo.getPol_policy_corporate_resource();
            if (!StrUtils.isNull(polPolicyCorporateResource)) {
                polPolicyCorporateResource.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateResource);
            }

            //团险项目保单团单信息
            PolPolicyCorporateTeam polPolicyCorporateTeam = corporateProjectVo.getPol_policy_corporate_team();
            if (!StrUtils.isNull(polPolicyCorporateTeam)) {
                polPolicyCorporateTeam.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateTeam);
            }

            //团险经办人信息

            List<PolPolicyCorporateUser> polPolicyCorporateUsers = corporateProjectVo.getPol_policy_corporate_user();
            if (!StrUtils.isNull(polPolicyCorporateUsers)) {
                polPolicyCorporateUsers.forEach(o1 -> {
                    o1.setOrderUuid(order_uuid);
                });
                dao.save(polPolicyCorporateUsers);
            }

            //团险项目保单投保人信息
            PolPolicyCorporateCustomer polPolicyCorporateCustomer = corporateProjectVo.getPol_policy_corporate_customer();
            if (!StrUtils.isNull(polPolicyCorporateCustomer)) {
                polPolicyCorporateCustomer.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateCustomer);
            }

            //团险项目保单公司信息
            PolPolicyCorporateCompany polPolicyCorporateCompany = corporateProjectVo.getPol_policy_corporate_company();
            if (!StrUtils.isNull(polPolicyCorporateCompany)) {
                polPolicyCorporateCompany.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateCompany);
            }
        }

        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();
        List<PolicyAddressVo> address = new ArrayList<>();
        List<PolicyContract> contract = new ArrayList<>();
        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();
        List<PolicyImageVo> pol_policy_image = new ArrayList<>();
        List<PolPolicyRisk> riskETong = new ArrayList<>();
        List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();
        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        // Same scan as in continuePolicy for the mentally disabled name.
        policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(b1 -> {
            if ("Y".equals(b1.getIsMentallyDisabledParty())) {
                policyPartyVo.setMentallyDisabledName(b1.getFull_name());
            }
            if (!CollectionUtils.isEmpty(b1.getSpol_policy_party())) {
                b1.getSpol_policy_party().forEach(s1 -> {
                    if ("Y".equals(s1.getIsMentallyDisabledParty())) {
                        policyPartyVo.setMentallyDisabledName(s1.getFull_name());
                    }
                });
            }
        });
        policyPartyVo.setLcls(policyPartyVo.getL_cls());
        policyPartyVo.setMcls(policyPartyVo.getM_cls());
        policyPartyVo.setEcls(policyPartyVo.getE_cls());
        policyPartyVo.setHcls(policyPartyVo.getH_cls());
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getPol_policy_tax())) {
            PolicyTaxVo tpolicyTaxVo = new PolicyTaxVo();
            tpolicyTaxVo = getTax(policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setParty_uuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            String[] tname = policyInfoVo.getTpol_policy_party().getTaxpayer_name().split("&");
            tpolicyTaxVo.setFirstName(tname[0]);
            tpolicyTaxVo.setFamilyName(tname[1]);
            BeanUtils.copyProperties(tpolicyTaxVo, policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setReason(policyInfoVo.getTpol_policy_party().getNo_registeration_reson());
            tpolicyTaxVo.setReasondescribe(policyInfoVo.getTpol_policy_party().getNo_registeration_reson_info());
            pol_policy_tax.add(tpolicyTaxVo);
        }

        pol_policy_party.add(policyPartyVo);
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {

            // Same flattening as in continuePolicy, without the reason stamping on raw tax
            // entries.
            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o4 -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                policyPartyVo1.setLcls(o4.getLcls());
                policyPartyVo1.setMcls(o4.getMcls());
                policyPartyVo1.setEcls(o4.getEcls());
                policyPartyVo1.setHcls(o4.getHcls());
                BeanUtils.copyProperties(o4, policyPartyVo1);
                if (o4.getAddress().equals(policyInfoVo.getTpol_policy_party().getAddress())) {
                    policyPartyVo1.setAddress_same_with_applicant("Y");
                } else {
                    policyPartyVo1.setAddress_same_with_applicant("N");
                }
                if (o4.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                    policyPartyVo.setLcls(o4.getLcls());
                    policyPartyVo.setMcls(o4.getMcls());
                    policyPartyVo.setEcls(o4.getEcls());
                    policyPartyVo.setHcls(o4.getHcls());
                }

                pol_policy_party.add(policyPartyVo1);
                address.addAll(o4.getAddress());
                contract.addAll(o4.getContact());
                if (!CollectionUtils.isEmpty(o4.getPol_policy_tax())) {
                    PolicyTaxVo policyTaxVo = new PolicyTaxVo();
                    policyTaxVo = getTax(o4.getPol_policy_tax());
                    String[] name = o4.getTaxpayer_name().split("&");
                    policyTaxVo.setFirstName(name[0]);
                    policyTaxVo.setFamilyName(name[1]);
                    policyTaxVo.setParty_uuid(o4.getParty_uuid());
                    policyTaxVo.setReason(o4.getNo_registeration_reson());
                    policyTaxVo.setReasondescribe(o4.getNo_registeration_reson_info());
                    pol_policy_tax.add(policyTaxVo);
                }

                pol_policy_image.addAll(o4.getPol_policy_image());
                List<PolPolicyRisk> AMRisk = o4.getPol_policy_risk();
                List<PolPolicyRisk> WRisk = o4.getPol_waiver_risk();

                AMRisk.forEach(r1 -> {
                    r1.setIsMainRisk("A");
                    r1.setDisplayOrder(Integer.parseInt(r1.getRiskOrder()));
                });
                WRisk.forEach(r1 -> {
                    r1.setIsMainRisk("W");
                });

                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(AMRisk), PolPolicyRisk.class));
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(WRisk), PolPolicyRisk.class));

                //被保人关系


                PolPolicyPartyRelation polPolicyPartyRelation = new PolPolicyPartyRelation();
                polPolicyPartyRelation.setMasterRelation(policyInfoVo.getTpol_policy_party().getParty_uuid());
                polPolicyPartyRelation.setMasterPartyType("TBR");
                polPolicyPartyRelation.setAffiliatedRelation(o4.getParty_uuid());
                polPolicyPartyRelation.setAffiliatedPartyType("BBR");
                polPolicyPartyRelation.setAffiliatedType(o4.getAffiliated_type());
                polPolicyPartyRelations.add(polPolicyPartyRelation);
                if (!CollectionUtils.isEmpty(o4.getSpol_policy_party())) {
                    o4.getSpol_policy_party().forEach(s1 -> {

                        PolicyPartyVo policyPartyVo2 = new PolicyPartyVo();
                        BeanUtils.copyProperties(s1, policyPartyVo2);
                        policyPartyVo2.setLcls(policyPartyVo2.getLcls());
                        policyPartyVo2.setMcls(policyPartyVo2.getMcls());
                        policyPartyVo2.setEcls(policyPartyVo2.getEcls());
                        policyPartyVo2.setHcls(policyPartyVo2.getHcls());
                        pol_policy_party.add(policyPartyVo2);
                        address.addAll(s1.getAddress());
                        contract.addAll(s1.getContact());
                        pol_policy_image.addAll(s1.getPol_policy_image());

                        PolPolicyPartyRelation polPolicyPartyRelation1 = new PolPolicyPartyRelation();
                        polPolicyPartyRelation1.setMasterRelation(o4.getParty_uuid());
                        polPolicyPartyRelation1.setMasterPartyType("BBR");
                        polPolicyPartyRelation1.setAffiliatedRelation(s1.getParty_uuid());
                        polPolicyPartyRelation1.setAffiliatedPartyType("SYR");
                        polPolicyPartyRelation1.setAffiliatedType(s1.getAffiliated_type());
                        polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        if (s1.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                            polPolicyPartyRelation1.setAffiliatedApplicant("5");
                        } else {
                            polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        }
                        polPolicyPartyRelation1.setBenefitOrder(s1.getBenefit_order());
                        polPolicyPartyRelation1.setBenefitRatio(s1.getBenefit_ratio());
                        polPolicyPartyRelations.add(polPolicyPartyRelation1);
                    });
                }


            });
        }
        // This runs before party uuids are remapped, so the party uuids that W risks take from
        // their parents are old ones and are remapped below with the rest.
        getRiskSerno(riskETong);
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        pol_policy_party.stream().forEach(o4 -> {

            polCrsResults.forEach(f -> {
                if (f.getPartyUuid().equals(o4.getParty_uuid()) && !StrUtils.isNull(o4.getTaxpayer_name())) {
                    // This overwrites the names on the CRS result that has the same party id. For
                    // example, "San&Zhang" gives firstName "San" and familyName "Zhang".
                    String[] s = o4.getTaxpayer_name().split("&");
                    f.setFirstName(s[0]);
                    f.setFamilyName(s[1]);
                }
            });
            o4.getId().stream().forEach(i -> {
                if (i.getId_order().equals("1")) {
                    o4.setId_no(i.getId_no());
                    o4.setId_type(i.getId_type());
                    o4.setId_start_date(i.getId_start_date());
                    o4.setId_end_date(i.getId_end_date());
                }
                if (i.getId_order().equals("2")) {
                    o4.setId_no2(i.getId_no());
                    o4.setId_type2(i.getId_type());
                    o4.setId_start_date2(i.getId_start_date());
                    o4.setId_end_date2(i.getId_end_date());
                }
                if (i.getId_order().equals("3")) {
                    o4.setId_no3(i.getId_no());
                    o4.setId_type3(i.getId_type());
                    o4.setId_start_date3(i.getId_start_date());
                    o4.setId_end_date3(i.getId_end_date());
                }

            });
        });


        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);
        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);

        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);

        List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(riskETong), PolPolicyRisk.class);


        // Old-to-new party uuid pairs. The TBR maps to the pay row's new party uuid, so pay and
        // TBR stay linked, and every other party gets a fresh short id.
        String[] s = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);
        List<Map<String, String>> partys = new ArrayList<>();

        for (String a : s) {
            Map<String, String> pmap = new HashMap<>();
            pmap.put("old_id", a);
            pmap.put("new_id", Objects.equals(a, policyInfoVo.getTpol_policy_party().getParty_uuid()) ? polPolicyPay.getPartyUuid() : UUID.shortUUID());
            partys.add(pmap);
        }


        // A contact is kept only if it has a value in contactValue or in
        // otherProperty.contract_value.
        polPolicyPartyContracts = polPolicyPartyContracts.stream().filter(a -> !StrUtils.isNull(a.getContactValue()) || !StrUtils.isNull(a.getOtherProperty().get("contract_value"))).collect(Collectors.toList());
        for (Map<String, String> m : partys) {
            policyOrderParties.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyAddresses.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyContracts.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polCrsResults.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyImages.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            // Each risk of the party gets new order, policy and risk uuids and a new serno, and
            // every risk whose parent serno was the old serno is repointed first. A root pointing
            // at itself stays self-pointing, and its P product row follows it: when s1 becomes n1,
            // the root and the product row both end with parent n1.
            polPolicyRisks.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(r1 -> {
                r1.setOrderUuid(order_uuid);
                r1.setPolicyUuid(policy_uuid);
                r1.setPartyUuid(m.get("new_id"));
                r1.setRiskUuid(UUID.uuid());
                String serno = UUID.shortUUID();
                polPolicyRisks.stream().filter(c -> !StrUtils.isNull(r1.getSerno()) && r1.getSerno().equals(c.getParentSerno())).forEach(c -> c.setParentSerno(serno));
                r1.setSerno(serno);
            });
            // W risks that waive for the old party uuid take the new one, and the uuid appended to
            // their node sequence is replaced with a plain string replace.
            polPolicyRisks.stream().filter(a -> {
                return !StrUtils.isNull(a.getWaiverPartyUuid()) && a.getWaiverPartyUuid().equals(m.get("old_id"));
            }).forEach(r2 -> {
                r2.setWaiverPartyUuid(m.get("new_id"));
                r2.setNodeSeq(r2.getNodeSeq().replace(m.get("old_id"), m.get("new_id")));
            });
            polPolicyPartyRelations.stream().filter(a -> {
                return a.getMasterRelation().equals(m.get("old_id"));
            }).forEach(b -> b.setMasterRelation(m.get("new_id")));
            polPolicyPartyRelations.stream().filter(a -> {
                return a.getAffiliatedRelation().equals(m.get("old_id"));
            }).forEach(b -> b.setAffiliatedRelation(m.get("new_id")));
        }


        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        List<PolPolicyPartyImage> imageSave = new ArrayList<>();
        // Images of types 01, 11, 279 and 280 are kept; unlike in continuePolicy, RRAK is not.
        polPolicyPartyImages.forEach(p1 -> {
            p1.setPolicyUuid(finalPolicy_uuid);
            p1.setOrderUuid(finalOrder_uuid);

            if (p1.getImageType().equals("01") || p1.getImageType().equals("11") || p1.getImageType().equals("279") || p1.getImageType().equals("280")) {
                imageSave.add(p1);
            }


        });


        // Besides setting the finish flags, each party's four class values are replaced by the
        // getCls lookup on its job code, which sets them to null when the code is null or not
        // found.
        policyOrderParties.forEach(p1 -> {
            p1.setOrderUuid(finalOrder_uuid);
            Ulog.info("再来一单人员" + p1.getPartyUuid());
            Ulog.info("再来一单jobcode" + p1.getJobCode());
            p1.setFinishFlag("Y");
            p1.setFinishSpolFlag("Y");
            Map<String, Object> job = getCls(p1.getJobCode());
            Ulog.info("再来一单jobcode" + p1.getJobCode() + "职业等级" + JsonUtils.toJson(job));
            p1.setLcls((String) job.get("lCls"));
            p1.setHcls((String) job.get("hCls"));
            p1.setEcls((String) job.get("eCls"));
            p1.setMcls((String) job.get("mCls"));
        });

        Ulog.info("人员总" + JsonUtils.toJson(policyOrderParties));

        int contactOrder = 1;
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {

            if (p.getOtherProperty().get("contract_type").equals("04") && StrUtils.isNull(p.getOtherProperty().get("contract_value")))
                continue;
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder++);
        }


        // Same risk normalization as in continuePolicy, done here in one pass together with the
        // product lookup for M risks.
        polPolicyRisks.forEach(r1 -> {
            if ("M".equals(r1.getIsMainRisk())) {
                String risks = r1.getRiskNo();
                //查询险种
                Map<String, Object> bodyJson = new HashMap<>(3);
                bodyJson.put("riskNos", risks);
                String respJson = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(bodyJson));
                Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
                List<Map<String, Object>> data = (List<Map<String, Object>>) dataMap.get("data");
                Map<String, Object> product = (Map<String, Object>) data.get(0).get("productData");

                r1.setInsureType((String) product.get("insure_type"));
            }
            if (StrUtils.isNull(r1.getParentSerno())) {
                r1.setParentSerno(r1.getSerno());
            }
            r1.setPolicyUuid(finalPolicy_uuid);
            r1.setRiskUuid(UUID.shortUUID());
            r1.setIsChecked("Y");
            r1.setRiskCode(r1.getRiskNo());

            if (!StrUtils.isNull(r1.getChargeType()) && (r1.getChargeType().equals("1") || r1.getChargeType().equals("5"))) {
                r1.setRateCoefficient("1");
            }
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("72418") || r1.getRiskCode().equals("65605") || r1.getRiskCode().equals("72925"))) {
                r1.setJobTypeCls("2");
            }
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("80211") || r1.getRiskCode().equals("80147") || r1.getRiskCode().equals("80252"))) {
                r1.setInsureType("PZJG");
            }


        });

        dao.save(polPolicyPartyRelations);
        dao.save(policyOrderParties);

        // Addresses and contacts get fresh uuids, which replace the contact uuid taken from
        // contract_no above.
        polPolicyPartyAddresses.stream().forEach(a -> a.setAddressUuid(UUID.uuid()));
        dao.save(polPolicyPartyAddresses);

        polPolicyPartyContracts.stream().forEach(a -> a.setContactUuid(UUID.uuid()));
        dao.save(polPolicyPartyContracts);
        dao.save(polPolicyRisks);
        dao.save(polCrsResults);
        imageSave.stream().forEach(a -> a.setImageUuid(UUID.uuid()));
        if (!polPolicyOrder.getPolicyInputType().equals("customer")) {
            dao.save(imageSave);
        }


        map.put("policy_uuid", order_uuid);
        msg.setDataTable(map);
        return msg.msg();
    }

    /**
     * 获取税相关
     *
     * @param policyTaxVos
     * @return
     */
    private PolicyTaxVo getTax(List<PolicyTaxVo> policyTaxVos) {
        // Spreads the first four tax entries into numbered slots, index 0 to slot 1 through index
        // 3 to slot 4; further entries are dropped. Three entries fill slots 1 to 3 and leave slot
        // 4 null.
        PolicyTaxVo policyTaxVo = new PolicyTaxVo();
        int i = 0;
        for (PolicyTaxVo t : policyTaxVos) {
            if (i == 0) {
                policyTaxVo.setTaxResidentCountry1(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode1(t.getTaxpayer_num());
            }
            if (i == 1) {
                policyTaxVo.setTaxResidentCountry2(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode2(t.getTaxpayer_num());
            }
            if (i == 2) {
                policyTaxVo.setTaxResidentCountry3(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode3(t.getTaxpayer_num());
            }
            if (i == 3) {
                policyTaxVo.setTaxResidentCountry4(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode4(t.getTaxpayer_num());
            }
            i++;
        }
        return policyTaxVo;
    }



    /**
     * @param param
     * @return
     * @Description 保单下载
     */
    private Map<String, Object> downloadPolicy(AgainPolicyParam param) {


        //请求参数
        String pk_uuid = param.getPk_uuid();
        // Downloads a policy for continuePolicy and anotherOrder and returns its defmap payload.
        // Unlike the download in getInfoFromHistory, it sends deployed_env as the fixed value rel,
        // logs under interface BDXZ, uses the request uuid as the order uuid, and throws
        // BusinessException on failure instead of returning a failure message.
        String token = param.getToken();
        String user_code = param.getUser_code();
        param.getDeployed_env();


        // 请求头参数
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("x-auth-token", token);
        headerMap.put("usercode", user_code);
        headerMap.put("deployed_env", "rel");

        // body_map
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("policy_uuid", param.getPolicy_uuid());
        bodyMap.put("pk_uuid", pk_uuid);
        bodyMap.put("funcID", "/downloadPolicy.do");

        //添加生成流水
        SysTradeLog sysTradeLog = new SysTradeLog();
        String transno = UUID.shortUUID();
        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentBDXZ.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        sysTradeLog.setParamData(JsonUtils.toJson(bodyMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(param.getPolicy_uuid());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        headerMap.put("order_uuid", param.getPolicy_uuid());

        //请求E平台接口
        String json = eTongReqService.jsonPostETong(downPolicyPath + "?apikey=" + apiPlatformApikey, JsonUtils.toJson(bodyMap), headerMap);
        //结果转换
        Map<String, Object> returnMap = JsonUtils.json2Map(json);
        String flag = (String) returnMap.get("flag");
        // Here a response without flag counts as a failure instead of throwing
        // NullPointerException.
        if (!"success".equals(flag)) {
            sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
            sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
            throw new BusinessException("调用E通接口失败");
        }
        sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        Map<String, Object> defmap = (Map<String, Object>) returnMap.get("defmap");
        return defmap;
    }


    /**
     * Creates or replaces an order and its policy row after access checks on the order uuid and
     * the agent id. The order row is deleted and saved again, the policy keeps its uuid when one
     * exists, and risks are saved only if the order has none yet. The corporate tables are always
     * cleared, then refilled from corporateProjectVo when it is not empty. Returns order_uuid and
     * policy_uuid.
     */
    @Override
    public ReturnMsg saveOrUpdateOrder(PolPolicyOrder orderReq, List<PolPolicyRisk> riskListReq, ETongPolPolicyCorporateProjectVo corporateProjectVo, String state) {


        // 入参权限校验
        checkService.checkAuth(orderReq.getOrderUuid());
        //校验code入参权限
        checkService.checkAuthAnent(orderReq.getAgentId());

        Return returnResult = new Return();
        String orderUuid = null;

        //1、保单基础信息一类表保存处理
        //判断是订单入参是否为空，根据情况决定是是添加还是更新
        if (StrUtils.isNull(orderReq.getOrderUuid())) {    //如果是新建则创建新的订单编号
            // A blank order uuid means a new order; otherwise the given uuid is reused and its old
            // row replaced.
            orderUuid = UUID.uuid();
        } else {   //如果不是新建则以传入值为准
            orderUuid = orderReq.getOrderUuid();
        }
        orderReq.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);//删除订单表
        dao.delete(orderReq);
        orderReq.setOrderUuid(orderUuid);
        dao.save(orderReq);
        //判断保单订单是否存在 存在则返回保单编号，并删除相关数据
        PolPolicy policy = PolPolicy.n();
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        // The existing policy is read before deletion so that its policy uuid can be reused.
        PolPolicy policyDB = dao.findOne(policy);
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        dao.delete(policy);
        //添加或更新保单信息
        BeanUtils.copyProperties(orderReq, policy);
        // The policy row takes the order's same-named properties, including the order uuid set
        // above.
        String policyUuid = null;
        if (policyDB != null) {
            policyUuid = policyDB.getPolicyUuid();
        } else {
            //生成保单号
            policyUuid = UUID.uuid();
        }
        policy.setPolicyUuid(policyUuid);

        //未传入状态时默认置为1
        if (StrUtils.isNull(state)) {
            // A blank state defaults to 1; any other value is stored as given.
            policy.setPolicyState("1");
        } else {
            policy.setPolicyState(state);
        }
        dao.save(policy);
        //保单订单处理结束

        //业务要素，不存在时保存
        PolPolicyRisk risk = PolPolicyRisk.n();
        risk.where().addEq(PolPolicyRisk.ORDER_UUID, orderUuid);
        List<PolPolicyRisk> risks = dao.findAll(risk);
        // Risks are written only on the first save of an order; later risk changes go through
        // saveOrUpdateRisk.
        if (CollectionUtils.isEmpty(risks)) {
            savePolicyRisk(riskListReq, orderUuid, policyUuid);
        }
        //2、企业团体保单信息一类表数据删除处理
        //2.1 删除企业团体所有数据
        PolPolicyCorporateProject projectDel = new PolPolicyCorporateProject();
        // All eight corporate tables for the order are cleared even when no corporate data is
        // sent, so sending no project removes an earlier one.
        projectDel.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
        dao.delete(projectDel);
        PolPolicyCorporateResource resourceDel = new PolPolicyCorporateResource();
        resourceDel.where().addEq(PolPolicyCorporateResource.ORDER_UUID, orderUuid);
        dao.delete(resourceDel);
        PolPolicyCorporateTeam teamDel = new PolPolicyCorporateTeam();
        teamDel.where().addEq(PolPolicyCorporateTeam.ORDER_UUID, orderUuid);
        dao.delete(teamDel);
        PolPolicyCorporateConfirmation confirmationDel = new PolPolicyCorporateConfirmation();
        confirmationDel.where().addEq(PolPolicyCorporateConfirmation.ORDER_UUID, orderUuid);
        dao.delete(confirmationDel);
        PolPolicyCorporateCustomer customerDel = new PolPolicyCorporateCustomer();
        customerDel.where().addEq(PolPolicyCorporateCustomer.ORDER_UUID, orderUuid);
        dao.delete(customerDel);
        PolPolicyCorporateCompany companyDel = new PolPolicyCorporateCompany();
        companyDel.where().addEq(PolPolicyCorporateCompany.ORDER_UUID, orderUuid);
        dao.delete(companyDel);
        PolPolicyCorporateUser userDel = new PolPolicyCorporateUser();
        userDel.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
        dao.delete(userDel);
        PolPolicyCorporateVxgroup vxgroupDel = new PolPolicyCorporateVxgroup();
        vxgroupDel.where().addEq(PolPolicyCorporateVxgroup.ORDER_UUID, orderUuid);
        dao.delete(vxgroupDel);
        //回传订单编号
        returnResult.getDataTable().put("order_uuid", orderUuid);
        returnResult.getDataTable().put("policy_uuid", policyUuid);
        // With no corporate data, the ids are returned after the clearing above.
        if (ObjectUtils.isEmpty(corporateProjectVo)) {
            return returnResult.msg();
        }

        //3、企业团体一类表保存处理
        PolPolicyCorporateProject project = new PolPolicyCorporateProject();
        // Each optional part is saved only when present, lists element by element under the same
        // order uuid. The vxgroup object from the request is saved directly rather than copied.
        BeanUtils.copyProperties(corporateProjectVo, project);
        project.setOrderUuid(orderUuid);
        dao.save(project);
        if (!CollectionUtils.isEmpty(corporateProjectVo.getConfirmations())) {
            List<PolPolicyCorporateConfirmation> confirmations = new ArrayList<>();
            for (ETongPolPolicyCorporateConfirmationVo confirmationVo : corporateProjectVo.getConfirmations()) {
                PolPolicyCorporateConfirmation confirmation = new PolPolicyCorporateConfirmation();
                BeanUtils.copyProperties(confirmationVo, confirmation);
                confirmation.setOrderUuid(orderUuid);
                confirmations.add(confirmation);
            }
            dao.save(confirmations);
        }
        if (!ObjectUtils.isEmpty(corporateProjectVo.getResource())) {
            PolPolicyCorporateResource resource = new PolPolicyCorporateResource();
            BeanUtils.copyProperties(corporateProjectVo.getResource(), resource);
            resource.setOrderUuid(orderUuid);
            dao.save(resource);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getTeam())) {
            PolPolicyCorporateTeam team = new PolPolicyCorporateTeam();
            BeanUtils.copyProperties(corporateProjectVo.getTeam(), team);
            team.setOrderUuid(orderUuid);
            dao.save(team);
        }
        if (!CollectionUtils.isEmpty(corporateProjectVo.getUsers())) {
            List<PolPolicyCorporateUser> users = new ArrayList<>();
            for (ETongPolPolicyCorporateUserVo userVo : corporateProjectVo.getUsers()) {
                PolPolicyCorporateUser user = new PolPolicyCorporateUser();
                BeanUtils.copyProperties(userVo, user);
                user.setOrderUuid(orderUuid);
                users.add(user);
            }
            dao.save(users);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getCustomer())) {
            PolPolicyCorporateCustomer customer = new PolPolicyCorporateCustomer();
            BeanUtils.copyProperties(corporateProjectVo.getCustomer(), customer);
            customer.setOrderUuid(orderUuid);
            dao.save(customer);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getCompany())) {
            PolPolicyCorporateCompany company = new PolPolicyCorporateCompany();
            BeanUtils.copyProperties(corporateProjectVo.getCompany(), company);
            company.setOrderUuid(orderUuid);
            dao.save(company);
        }
        if (!ObjectUtils.isEmpty(corporateProjectVo.getVxGroupInfo())) {
            PolPolicyCorporateVxgroup vxgroup = corporateProjectVo.getVxGroupInfo();
            vxgroup.setOrderUuid(orderUuid);
            dao.save(vxgroup);
        }
        return returnResult.msg();
    }

    /**
     * Creates or replaces one order party and its child rows. It hashes the request and refuses a
     * party uuid that belongs to another order. It then replaces the order-party and party rows,
     * the relation when one is sent, and the addresses, contacts, CRS data and three image types.
     * When an existing TBR's hash changes, it resets the linked BBR's finish flags. Returns
     * party_uuid.
     */
    @Override
    public ReturnMsg saveOrUpdateParty(PolPolicyOrderPartyVo partyVo) {
        // 入参权限校验
        checkService.checkAuth(partyVo.getOrderUuid());
        Return returnResult = new Return();

        //转换
        PolPolicyOrderPartyMd5Vo polPolicyOrderPartyMd5Vo = JsonUtils.json2Class(JsonUtils.toJson(partyVo), PolPolicyOrderPartyMd5Vo.class);
        JsonUtils.toJson(partyVo);
        // The hash covers the request as reduced to PolPolicyOrderPartyMd5Vo, so only the fields
        // that class keeps affect change detection.
        String partyVoJson = JsonUtils.toJson(polPolicyOrderPartyMd5Vo);
        Ulog.info("md5加密json串:" + partyVoJson);
        //获取入参存根对象的md5
        String paramMd5 = DigestUtils.md5Hex(partyVoJson);
        Ulog.info("saveOrUpdateParty接口入参md5:" + paramMd5);


        //订单参与方信息
        PolPolicyOrderParty party = PolPolicyOrderParty.n();
        BeanUtils.copyProperties(partyVo, party);
        String partyUuid = partyVo.getPartyUuid();
        // A blank party uuid means a new party with a new short id.
        if (StrUtils.isNull(partyUuid)) {
            partyUuid = UUID.shortUUID();
        }

        PolPolicyOrderParty orderPartyDel = PolPolicyOrderParty.n();
        orderPartyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        PolPolicyOrderParty partyDB = dao.findOne(orderPartyDel);
        // A party uuid already stored under another order is rejected with BusinessException; an
        // unknown uuid passes.
        if (partyDB != null && !ObjectUtils.nullSafeEquals(partyDB.getOrderUuid(), partyVo.getOrderUuid())) {
            throw new BusinessException("参与方不属于该订单");
        }
        orderPartyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        dao.delete(orderPartyDel);

        party.setPartyUuid(partyUuid);
        // Display order defaults to 1 when not sent.
        if (StrUtils.isNull(party.getDisplayOrder())) {
            party.setDisplayOrder(1);
        }
        party.setParamMd5(paramMd5);
        dao.save(party);

        //参与方基本信息
        //删除
        PolPolicyParty partyDel = PolPolicyParty.n();
        partyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        dao.delete(partyDel);
        PolPolicyParty policyParty = new PolPolicyParty();
        BeanUtils.copyProperties(partyVo, policyParty);
        policyParty.setPartyUuid(partyUuid);
        //获取保单id
        PolPolicy policySr = PolPolicy.n();
        policySr.where().addEq(PolPolicy.ORDER_UUID, partyVo.getOrderUuid());
        List<PolPolicy> policyListDB = dao.findAll(policySr);
        // A PolPolicyParty row is saved once for each policy row of the order, carrying that
        // policy's uuid; with no policy row, none is saved.
        for (PolPolicy policy : policyListDB) {
            policyParty.setPolicyUuid(policy.getPolicyUuid());
            dao.save(policyParty);
        }

        //订单参与方关系
        //删除再添加
        if (partyVo.getRelation() != null) {
            // The relation is replaced only when one is sent. The old relation in which this party
            // is the affiliated end is deleted, and the sent relation is saved with this party as
            // its affiliated end.
            PolPolicyPartyRelation relationDel = PolPolicyPartyRelation.n();
            relationDel.setAffiliatedRelation(partyUuid);
            relationDel.where().addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, partyUuid);
            dao.delete(relationDel);
            PolPolicyPartyRelation relation = partyVo.getRelation();
            relation.setAffiliatedRelation(partyUuid);
            dao.save(relation);
        }
        //参与方地址
        //删除
        PolPolicyPartyAddress addressDel = PolPolicyPartyAddress.n();
        addressDel.setPartyUuid(partyUuid);
        addressDel.where().addEq(PolPolicyPartyAddress.PARTY_UUID, partyUuid);
        dao.delete(addressDel);
        //添加
        List<PolPolicyPartyAddress> addressList = partyVo.getAddress();
        // Addresses and contacts are replaced as a whole, so an empty list leaves the party with
        // none. Contacts are numbered in request order, starting at 1.
        if (!CollectionUtils.isEmpty(addressList)) {
            for (PolPolicyPartyAddress partyAddress : addressList) {
                partyAddress.setAddressUuid(UUID.uuid());
                partyAddress.setPartyUuid(partyUuid);
            }
            dao.save(addressList);
        }

        //参与方联系方式
        //删除
        PolPolicyPartyContact contactDel = PolPolicyPartyContact.n();
        contactDel.setPartyUuid(partyUuid);
        contactDel.where().addEq(PolPolicyPartyContact.PARTY_UUID, partyUuid);
        dao.delete(contactDel);
        //添加
        List<PolPolicyPartyContact> contractList = partyVo.getContract();
        if (!CollectionUtils.isEmpty(contractList)) {
            int contractOrder = 1;
            for (PolPolicyPartyContact partyContact : contractList) {
                partyContact.setPartyUuid(partyUuid);
                partyContact.setContactUuid(UUID.uuid());
                partyContact.setContactOrder(contractOrder);
                contractOrder++;
            }
            dao.save(contractList);
        }

        //参与方税信息
        //删除
        PolCrsResult crsResultDel = PolCrsResult.n();
        crsResultDel.setPartyUuid(partyUuid);
        crsResultDel.where().addEq(PolCrsResult.PARTY_UUID, partyUuid);
        dao.delete(crsResultDel);
        //添加
        PolCrsResultVo crsResultVo = partyVo.getCrsResult();

        // CRS data is saved only for taxChina 2 or 3 with a non-empty CRS object; otherwise the
        // party ends with no CRS row. Up to three tax entries map to slots 1 to 3, and
        // polPolicyTaxList must be non-null.
        if (("2".equals(partyVo.getTaxChina()) || "3".equals(partyVo.getTaxChina())) && !(ObjectUtils.isEmpty(crsResultVo))) {
            List<PolCrsResultVo.PolPolicyTax> polPolicyTaxList = crsResultVo.getPolPolicyTaxList();
            PolCrsResult crsResult = new PolCrsResult();
            BeanUtils.copyProperties(crsResultVo, crsResult);
            crsResult.setPartyUuid(partyUuid);
            for (int i = 0; i < polPolicyTaxList.size(); i++) {
                if (i == 0) {
                    crsResult.setTaxResidentCountry1(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode1(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
                if (i == 1) {
                    crsResult.setTaxResidentCountry2(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode2(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
                if (i == 2) {
                    crsResult.setTaxResidentCountry3(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode3(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
            }
            dao.save(crsResult);
        }

        //证件信息
        //删除
        PolPolicyPartyImage image = PolPolicyPartyImage.n();
        // Only ZJ, RRAK and XZZA images are deleted, and other image types of the party stay. The
        // sent images are added with fresh uuids under the request's order and policy uuids.
        image.where().addEq(PolPolicyPartyImage.PARTY_UUID, partyUuid)
                .addIn(PolPolicyPartyImage.IMAGE_TYPE, new String[]{SmsEnum.ImageType.ZJ.getType(), SmsEnum.ImageType.RRAK.getType(), SmsEnum.ImageType.XZZA.getType()});
        dao.delete(image);
        //添加
        List<PolPolicyPartyImage> imageList = partyVo.getImage();
        if (!CollectionUtils.isEmpty(imageList)) {
            for (PolPolicyPartyImage imageSave : imageList) {
                imageSave.setOrderUuid(partyVo.getOrderUuid());
                imageSave.setPolicyUuid(partyVo.getPolicyUuid());
                imageSave.setImageUuid(UUID.uuid());
                imageSave.setPartyUuid(partyUuid);
            }
            dao.save(imageList);
        }


        //投保人信息变更时更新BBR完成标志
        if ("TBR".equals(partyVo.getPartyType())) {
            // The BBR reset runs only for an existing TBR whose stored hash differs. A new or
            // unchanged TBR leaves the BBR flags alone.
            if (partyDB != null) {
                if (!paramMd5.equals(partyDB.getParamMd5())) {
                    this.updateBBRFinishFlag(partyVo);
                }
            }
        }

        returnResult.getDataTable().put("party_uuid", partyUuid);
        return returnResult.msg();
    }

  private void updateBBRFinishFlag(PolPolicyOrderPartyVo partyVo) {
    // Finds the TBR-to-BBR relation of affiliated type 5 for this TBR and sets both finish flags
    // of that BBR to N. checkFinish then fails until those flags are Y again.
    PolPolicyPartyRelation bbrDB = (PolPolicyPartyRelation) dao.findOne(PolPolicyPartyRelation.n().where()
            .addEq(PolPolicyPartyRelation.MASTER_RELATION, partyVo.getPartyUuid())
            .addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, "TBR")
            .addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, "BBR")
            .addEq(PolPolicyPartyRelation.AFFILIATED_TYPE, "5")
            .model());
    if (!ObjectUtils.isEmpty(bbrDB)) {
      PolPolicyOrderParty bbrUpdate = PolPolicyOrderParty.n();
      bbrUpdate.where().addEq(PolPolicyOrderParty.PARTY_UUID, bbrDB.getAffiliatedRelation());
      bbrUpdate.setFinishFlag("N");
      bbrUpdate.setFinishSpolFlag("N");
      dao.update(bbrUpdate);
    }
  }

  /**
   * Saves a party and mirrors it across the TBR and the BBR linked by affiliated type 5. An image
   * whose type is not 01 rejects the whole request before anything is saved. Saving such a BBR
   * then overwrites the order's TBR with the same data, keeping the TBR's delivery mode, family
   * income and uuid. Saving a TBR that has such a BBR overwrites that BBR, clearing delivery mode
   * and family income and keeping its display order. The result of the last save is returned.
   */
  @Override
  public ReturnMsg partyTongMethod(PolPolicyOrderPartyVo party) {
    ReturnMsg msg = null;
    List<PolPolicyPartyImage> imageList = party.getImage();
    if (null != imageList && !imageList.isEmpty()) {
      for (PolPolicyPartyImage image : imageList) {
        if (!image.getImageType().equals("01")) {
          Return aReturn = new Return();
          aReturn.setFailMsg("影像类型错误");
          return aReturn.msg();
        }
      }
    }
    String partyType = party.getPartyType();
    msg = saveOrUpdateParty(party);
    // partyType must be non-null, and a BBR must carry a relation with a non-null affiliated type.
    if (partyType.equals("BBR")) {
      PolPolicyPartyRelation relation = party.getRelation();
      String affiliatedType = relation.getAffiliatedType();
      if (affiliatedType.equals("5")) {
        PolPolicyOrderParty tbr = new PolPolicyOrderParty();
        tbr.where().addEq(PolPolicyOrderParty.ORDER_UUID, party.getOrderUuid());
        tbr.where().addEq(PolPolicyOrderParty.PARTY_TYPE, "TBR");
        // The order must already have a TBR. Its delivery mode and family income replace the sent
        // ones before the second save.
        PolPolicyOrderParty tbryuan = (PolPolicyOrderParty) dao.findOne(tbr);
        party.setDeliveryMode(tbryuan.getDeliveryMode());
        party.setFamilyIncome(tbryuan.getFamilyIncome());
        party.setPartyType("TBR");
        party.setPartyUuid(tbryuan.getPartyUuid());
        party.setRelation(null);
        // 设置排序位置
        party.setDisplayOrder(1);
        // The second save calls saveOrUpdateParty directly, so it does not mirror back again.
        msg = saveOrUpdateParty(party);
      }

    } else if (partyType.equals("TBR")) {
      PolPolicyPartyRelation bbrelation = new PolPolicyPartyRelation();
      bbrelation.where().addEq(PolPolicyPartyRelation.MASTER_RELATION, party.getPartyUuid())
          .addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, "TBR")
              .addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, "BBR")
              .addEq(PolPolicyPartyRelation.AFFILIATED_TYPE, "5");
      PolPolicyPartyRelation bbryuan = (PolPolicyPartyRelation) dao.findOne(bbrelation);
      if (bbryuan != null) {
        PolPolicyPartyRelation bb = new PolPolicyPartyRelation();
        bb.setMasterRelation(party.getPartyUuid());
        bb.setAffiliatedPartyType("BBR");
        bb.setMasterPartyType("TBR");
        bb.setAffiliatedType("5");
        party.setRelation(bb);
        party.setDeliveryMode(null);
        party.setFamilyIncome(null);
        party.setPartyType("BBR");
        party.setPartyUuid(bbryuan.getAffiliatedRelation());
        PolPolicyOrderParty bbrPartyDb = (PolPolicyOrderParty) PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.PARTY_UUID, bbryuan.getAffiliatedRelation()).model();
        bbrPartyDb = (PolPolicyOrderParty) dao.findOne(bbrPartyDb);
        // The BBR row must exist; its stored display order is kept.
        party.setDisplayOrder(bbrPartyDb.getDisplayOrder());
        msg = saveOrUpdateParty(party);
      }

    }
    return msg;
  }

  /**
   * Replaces the risks of the parties named in riskList; empty input returns success with no
   * change. It updates the order's bespokedate, bespoketype and isMultiMainRisk fields and removes
   * risks of the order that have no party. It then aligns WN display orders, and for each party
   * deletes its risks and rebuilds them as trees from the P rows, giving every saved row a new
   * serno and risk uuid.
   */
  @Override
  public ReturnMsg saveOrUpdateRisk(List<PolicyRiskVo> riskList,
      PolPolicyOrder policyOrder) {
    Return aReturn = new Return();
    if (CollectionUtils.isEmpty(riskList))
      return aReturn.msg();

    PolPolicyRisk riskDel = PolPolicyRisk.n();
    String orderuuid = policyOrder.getOrderUuid();

    PolPolicyOrder policyOrderUpdate = new PolPolicyOrder();
    if (!StrUtils.isNull(policyOrder.getOrderUuid())) {
      policyOrderUpdate.setBespokedate(policyOrder.getBespokedate());
      policyOrderUpdate.setBespoketype(policyOrder.getBespoketype());
      policyOrderUpdate.setIsMultiMainRisk(policyOrder.getIsMultiMainRisk());
      policyOrderUpdate.where().addEq(PolPolicyOrder.ORDER_UUID, orderuuid);
      dao.update(policyOrderUpdate);
    }

    //删除订单下未关联被保人的险种信息
    riskDel.where().addEq(PolPolicyRisk.ORDER_UUID, riskList.get(0).getOrderUuid()).addIsNull(PolPolicyRisk.PARTY_UUID);
    // The order uuid for this delete comes from the first risk, not from policyOrder.
    dao.delete(riskDel);

    // WN risks that have a display order decide a shared value: orders 3 and 5 give every WN risk
    // display order 5, including those that had none.
    List<PolicyRiskVo> wnRisk = riskList.stream().filter(_item -> "WN".equals(_item.getDutyType()) && !StrUtils.isNull(_item.getDisplayOrder())).collect(Collectors.toList());
    if(wnRisk.size() > 0 ){
      int maxDisplayOrder = wnRisk.stream().mapToInt(_item -> _item.getDisplayOrder()) .max().orElse(0);
      riskList.stream().filter(_item -> "WN".equals(_item.getDutyType())).forEach((_item) -> {_item.setDisplayOrder(maxDisplayOrder);});
    }
    // 按被保人分组
    Map<String, List<PolicyRiskVo>> partyRisksMap = riskList.stream().collect(Collectors.groupingBy(PolPolicyRisk::getPartyUuid));

    // 遍历分组后的被保人险种信息
    for (Map.Entry<String, List<PolicyRiskVo>> entry : partyRisksMap.entrySet()) {
      // groupingBy needs a non-null party uuid on every risk. Within a party only trees rooted at
      // P rows are saved, so a row not reachable from a P row through node sequences is not
      // written after the party's old risks are deleted.
      String key = entry.getKey();
      List<PolicyRiskVo> value = entry.getValue();

      riskDel.where().addEq(PolPolicyRisk.ORDER_UUID, value.get(0).getOrderUuid())
          .addEq(PolPolicyRisk.PARTY_UUID, key);
      dao.delete(riskDel);

      List<PolPolicyRisk> riskListSave = new ArrayList<>();
      // 获取主险信息
      List<PolicyRiskVo> pRiskList = value.stream()
          .filter(p -> "P".equals(p.getRiskType())).collect(Collectors.toList());

      // A P row becomes a root: its parent serno is its own new serno. Its descendants are then
      // collected by node sequence.
      for (PolicyRiskVo pRisk : pRiskList) {

        PolPolicyRisk icprRiskMd = new PolPolicyRisk();

        BeanUtils.copyProperties(pRisk, icprRiskMd);
        // 设置流水号
        icprRiskMd.setSerno(UUID.shortUUID());
        // 设置险种主键
        icprRiskMd.setRiskUuid(UUID.shortUUID());
        // 设置父险本级流水号
        icprRiskMd.setParentSerno(icprRiskMd.getSerno());

        // 主险信息添加
        riskListSave.add(icprRiskMd);

        recursionSaveRisk(value, riskListSave, pRisk.getNodeSeq(), icprRiskMd.getSerno());

      }
      // 保存被保人险种信息
      dao.save(riskListSave);

    }

    return aReturn.msg();
  }

  /**
   * Replaces the pay row matching both the policy uuid and the order uuid. The new row gets a
   * fresh account uuid, the pay account with spaces removed (it must be non-null), and pay type
   * FST.
   */
  @Override
  public ReturnMsg saveOrUpdatePay(PolPolicyPay pay) {
    checkService.checkAuth(pay.getOrderUuid());
    Return aReturn = new Return();
    pay.where().addEq(PolPolicyPay.POLICY_UUID, pay.getPolicyUuid()).addEq(PolPolicyPay.ORDER_UUID, pay.getOrderUuid());
    dao.delete(pay);
    pay.setAcctUuid(UUID.uuid());
    pay.setPayAcct(pay.getPayAcct().replace(" ", ""));
    pay.setPayType(SmsEnum.PayType.FST.getType());
    dao.save(pay);
    return aReturn.msg();
  }

  /**
   * Submits an order to the remote platform. The request is built by transToETong, logged and
   * posted, and the response is logged. No flag means failure. Flag success sets policy state 2
   * and, unless skipped, may also run the second submission step, which sets state 3 and
   * apply_code. Any other flag returns the remote messages as a failure.
   */
  @Override
  public ReturnMsg savePolicyInfo(Map<String, Object> param, String userCode,
      String token, String deployedEnv) {

    Return aReturn = new Return();

    String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
    String isSendPolicy = StrUtils.trimStr(param.get("is_send_policy"));
    ETongSavePolicyInfoReqVo reqVo = transToETong(param);
    reqVo.setIs_share_account(StrUtils.trimStr(param.get("is_share_account")));
    String bodyJson="";
    // With is_share_account Y the share-account data is attached. Otherwise the flag is set to N
    // and the pol_account_status_info key is removed from the serialized JSON, so the key is not
    // sent at all.
    if(!StrUtils.isNull(param.get("is_share_account"))&&param.get("is_share_account").equals("Y")){
       Map<String,Object> polAccountMap = new HashMap<>();
       polAccountMap.put("send_sms_phone",StrUtils.trimStr(param.get("send_sms_phone")));
       polAccountMap.put("link_id",StrUtils.trimStr(param.get("link_id")));
       reqVo.setPolAccountStatusInfo(polAccountMap);
       bodyJson = JsonUtils.toJson(reqVo);
    }else{
      reqVo.setIs_share_account("N");
      bodyJson = JsonUtils.toJson(reqVo);
      JSONObject jsonObject = JSONObject.parseObject(bodyJson);
      jsonObject.remove("pol_account_status_info");
      bodyJson = jsonObject.toString();
    }
    String url = (savePolicyInfoUrl
        + "?apikey=" + apiPlatformApikey);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("usercode", userCode);
    headers.put("x-auth-token", token);
    SysTradeLog sysTradeLog = new SysTradeLog();
    String transno = UUID.shortUUID();
    sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentEBCBD.getType());
    sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
    sysTradeLog.setParamData(bodyJson);
    sysTradeLog.setTransNo(transno);
    sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
    sysTradeLog.setOrderUuid(orderUuid);
    systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
    headers.put("order_uuid",orderUuid);
    String respJson = eTongReqService.jsonPostETong(url, bodyJson, headers);
    sysTradeLog.setParamData(respJson);
    sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());

    systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);

    Map<String, Object> map = JsonUtils.json2Map(respJson);
    if (StrUtils.isNull(map.get("flag"))) {
      aReturn.setFailMsg("e通savePolicyInfo接口请求失败");
      return aReturn.msg();

    } else {
      Return ret = Return.wrapperReturn(respJson);
      if ("success".equals(StrUtils.trimStr(map.get("flag")))) {
        PolPolicy policy = PolPolicy.n();
        policy.setPolicyState("2");
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        dao.update(policy);
        aReturn.getDataTable().put("policy_state", "2");

        // 为Y时跳过易核保接口
        String skipSendPolicyInfoFlag =StrUtils.trimStr(param.get("skip_sendPolicyInfo_flag"));

        // skip_sendPolicyInfo_flag Y ends the call after state 2.
        if ("Y".equals(skipSendPolicyInfoFlag)) {
          return aReturn.msg();
        }
        PolPolicyOrder policyOrder = (PolPolicyOrder) PolPolicyOrder.n().where()
            .addEq(PolPolicyOrder.ORDER_UUID, orderUuid).model();
        // The order row must exist here.
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(policyOrder);
        // The second step runs when is_send_policy is blank or anything but N, and only for input
        // type sale, or customer with image upload all. In every other case the state stays 2 and
        // success is returned.
        if ((StrUtils.isNull(isSendPolicy) || !isSendPolicy.equals("N"))) {
          // 调用易核保接口
          if ("sale".equals(orderDB.getPolicyInputType())
              || ("customer".equals(orderDB.getPolicyInputType()) && "all"
              .equals(orderDB.getImageUpload()))) {
            // 销售代录 或 影像全部上传情况下 自动发起易核保接口
            HashMap<String, Object> sendPolicyInfoMap = new HashMap<>();
            // This block does what sendPolicyInfo does, without its access check, and it reuses
            // the headers of the first call.
            sendPolicyInfoMap.put("policy_uuid", orderUuid);
            String sendPolicyInfoJson = JsonUtils.toJson(sendPolicyInfoMap);
            String sendPolicyInfoApiUrl =
                sendPolicyInfoUrl
                    + "?apikey=" + apiPlatformApikey;

            /**登记发起易核保日志*/
            SysTradeLog tradeLog = new SysTradeLog();

            String transNo = UUID.shortUUID();
            tradeLog.setInterfaceNo(
                SmsEnum.abutmentInterface.abutmentEYHB.getType());
            tradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
            tradeLog.setParamData(sendPolicyInfoJson);
            tradeLog.setTransNo(transNo);
            tradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
            tradeLog.setOrderUuid(orderUuid);
            systemEAbutmentUtil.insertSysTradeLog(tradeLog);

            headers.put("order_uuid",orderUuid);
            String sendPolicyInfoResp = eTongReqService
                .jsonPostETong(sendPolicyInfoApiUrl, sendPolicyInfoJson, headers);
            /**登记易核保日志*/
            tradeLog.setParamData(sendPolicyInfoResp);
            tradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(tradeLog);

            Map<String, Object> sendPolicyInfoRespMap = JsonUtils
                .json2Map(sendPolicyInfoResp);
            if (StrUtils.isNull(sendPolicyInfoRespMap.get("flag"))) {
              aReturn.setFailMsg("e通sendPolicyInfo接口请求失败");
              return aReturn.msg();
            }
            // 易核保接口响应信息解析
            Return sendPolicyInfoRet = Return.wrapperReturn(sendPolicyInfoResp);
            // On success, the response's data table becomes this result's data table, with
            // policy_state 3 added.
            if (sendPolicyInfoRet.isSuccessflag()) {
              PolPolicy policy2 = PolPolicy.n();
              policy2.setPolicyState("3");
              policy2.setApplyCode(
                  (String) sendPolicyInfoRet.getDataTable().get("apply_code"));
              policy2.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
              dao.update(policy2);
              aReturn.setReturnMsg(sendPolicyInfoRet.msg());
              aReturn.setDataTable(sendPolicyInfoRet.getDataTable());
              aReturn.getDataTable().put("policy_state", "3");
            } else {
              aReturn.setFailMsg(sendPolicyInfoRet.getMsgList());
              return aReturn.msg();

            }
          }
        }

        return aReturn.msg();
      } else {
        aReturn.setFailMsg(ret.getMsgList());
        return aReturn.msg();
      }
    }

  }

  /**
   * Runs only the second submission step for an order, after an access check. It posts the order
   * uuid and logs the request and the response; on success it sets policy state 3 and stores
   * apply_code from the response.
   */
  @Override
  public ReturnMsg sendPolicyInfo(Map<String, Object> param, String userCode,
      String token, String deployedEnv) {
    Return aReturn = new Return();

    String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
    checkService.checkAuth(orderUuid);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("usercode", userCode);
    headers.put("x-auth-token", token);
    // 调用易核保接口
    HashMap<String, Object> sendPolicyInfoMap = new HashMap<>();
    sendPolicyInfoMap.put("policy_uuid", orderUuid);
    String sendPolicyInfoJson = JsonUtils.toJson(sendPolicyInfoMap);
    String sendPolicyInfoApiUrl =
        sendPolicyInfoUrl
            + "?apikey=" + apiPlatformApikey;

    /**登记发起易核保日志*/
    SysTradeLog tradeLog = new SysTradeLog();

    String transNo = UUID.shortUUID();
    tradeLog.setInterfaceNo(
        SmsEnum.abutmentInterface.abutmentEYHB.getType());
    tradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
    tradeLog.setParamData(sendPolicyInfoJson);
    tradeLog.setTransNo(transNo);
    tradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
    tradeLog.setOrderUuid(orderUuid);
    systemEAbutmentUtil.insertSysTradeLog(tradeLog);
    headers.put("order_uuid",orderUuid);
    String sendPolicyInfoResp = eTongReqService
        .jsonPostETong(sendPolicyInfoApiUrl, sendPolicyInfoJson, headers);
    /**登记易核保日志*/
    tradeLog.setParamData(sendPolicyInfoResp);
    tradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
    systemEAbutmentUtil.insertSysTradeLog(tradeLog);

    Map<String, Object> sendPolicyInfoRespMap = JsonUtils
        .json2Map(sendPolicyInfoResp);
    // A response without flag fails with a fixed message; otherwise the wrapped response decides
    // success, and its messages are returned on failure.
    if (StrUtils.isNull(sendPolicyInfoRespMap.get("flag"))) {
      aReturn.setFailMsg("e通sendPolicyInfo接口请求失败");
      return aReturn.msg();
    }
    // 易核保接口响应信息解析
    Return sendPolicyInfoRet = Return.wrapperReturn(sendPolicyInfoResp);
    if (sendPolicyInfoRet.isSuccessflag()) {
      PolPolicy policy = PolPolicy.n();
      policy.setPolicyState("3");
      policy.setApplyCode(
          (String) sendPolicyInfoRet.getDataTable().get("apply_code"));
      policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
      dao.update(policy);
      aReturn.setReturnMsg(sendPolicyInfoRet.msg());
      aReturn.setDataTable(sendPolicyInfoRet.getDataTable());
      aReturn.getDataTable().put("policy_state", "3");
      return aReturn.msg();
    } else {
      aReturn.setFailMsg(sendPolicyInfoRet.getMsgList());
      return aReturn.msg();

    }

  }

  @Override
  public ReturnMsg updatePartyInfo(PolPolicyOrderParty party) {
    // The order uuid for the access check is read from the stored party row, which must exist. The
    // order uuid sent in the request is not used for the check.
    String order_uuid = ((PolPolicyOrderParty) dao.findOne(PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.PARTY_UUID,
            party.getPartyUuid()).model())).getOrderUuid();

    checkService.checkAuth(order_uuid);
    Return aReturn = new Return();
    // The update targets the row with the sent party uuid and applies the sent party's fields.
    party.where().addEq(PolPolicyOrderParty.PARTY_UUID, party.getPartyUuid());
    dao.update(party);
    return aReturn.msg();
  }

  @Override
  public ReturnMsg updateOrderInfo(PolPolicyOrder order) {
    // Updates the order row with the sent fields, after an access check on the same uuid.
    checkService.checkAuth(order.getOrderUuid());
    Return aReturn = new Return();
    order.where().addEq(PolPolicyOrder.ORDER_UUID, order.getOrderUuid());
    dao.update(order);
    return aReturn.msg();
  }

	@Override
	public ReturnMsg bindQuestion(QuestionVo party) {
		// 检查权限
		checkService.checkAuth(party.getOrderUuid());
		// The access check runs before the blank checks, so it receives the order uuid exactly as
		// sent.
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
		// wjType 2 stores the id as babyUuid and wjType 3 as wjId. Any other type passes the
		// checks, sets neither field and still reports success.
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
		// Collects, depth-first, the children of one saved node: rows whose parentNodeSeq equals
		// the parent's nodeSeq, excluding rows whose two sequences are equal. Each child is copied
		// with a new serno and risk uuid and its parent serno set to the parent's new serno, and
		// its own children follow it. For example, P with nodeSeq X, A with parentNodeSeq X and
		// nodeSeq X,1, and W under X,1 are saved as P, A, W, with W pointing at A's new serno.
		if (null == filterRiskVoList || filterRiskVoList.isEmpty()) {
			return;
		}
		// 将子风险加入待保存列表，并递归处理其下级风险
		for (PolicyRiskVo risk : filterRiskVoList) {
			PolPolicyRisk riskSave = new PolPolicyRisk();
			BeanUtils.copyProperties(risk, riskSave);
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
		// Saves the given risks as separate roots. Each gets the order uuid and policy uuid, a new
		// risk uuid, and a new serno that also serves as its parent serno, so any hierarchy in the
		// request is not kept. The request objects themselves are modified.
		List<PolPolicyRisk> risks = new ArrayList<>();
		for(PolPolicyRisk riskReq : riskListReq) {
			riskReq.setOrderUuid(orderUuid);
			riskReq.setPolicyUuid(policyUuid);
			String riskUuid = UUID.uuid();
			riskReq.setRiskUuid(riskUuid);
			String serno = UUID.uuid();
			riskReq.setSerno(serno);
			riskReq.setParentSerno(serno);
			risks.add(riskReq);
		}
		dao.save(risks);
	}

	public ETongSavePolicyInfoReqVo transToETong(Map<String, Object> param) {
		// Builds the submission request for an order from stored rows: the TBR tree, pay, order
		// data and policy data.
		ETongSavePolicyInfoReqVo eTongSavePolicyInfoReqVo =new ETongSavePolicyInfoReqVo();

		String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
		//投保人信息
		ETongTpolPolicyPartyVo tPolPolicyParty = packageTpolPolicyParty(orderUuid);
		eTongSavePolicyInfoReqVo.setTpolPolicyParty(tPolPolicyParty);
		// When the TBR has a mentally disabled name, every BBR and SYR whose full name equals it
		// is flagged Y and all others are set to empty. Full names must be non-null.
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
		// Without a pay row an empty pay VO is sent; with one, the pay account is also copied to
		// rpayAcct.
		if(payDB != null){
			BeanUtils.copyProperties(payDB, polPolicyPay);
			polPolicyPay.setRpayAcct(payDB.getPayAcct());
		}
		eTongSavePolicyInfoReqVo.setPolPolicyPay(polPolicyPay);
		// The order uuid is sent in the policy uuid field.
		eTongSavePolicyInfoReqVo.setPolicyUuid(orderUuid); //主订单号

		//重庆订单号
		PolPolicyOrder order = new PolPolicyOrder();
		order.setOrderUuid(orderUuid);
		order.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);
		PolPolicyOrder orderDB = dao.findOne(order);
		// The order row must exist. Its wjId is sent as the chongqing uuid and its babyUuid as the
		// baby uuid.
		eTongSavePolicyInfoReqVo.setChongqingUuid(orderDB.getWjId());


		//保单信息
		ETongPolPolicyVo policyVo = packagePolPolicy(orderUuid);
		// Delivery mode is taken from the TBR, not from the order.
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
		// Builds the TBR VO with its BBR list. The TBR row must exist; BBRs are read in display
		// order and then renumbered. Each BBR carries its region, its relation type, its risks
		// with their waivers, and its SYR parties. The four class values are copied to the
		// underscore-named fields on every party VO.
		partySr.where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
					 .addEq(PolPolicyOrderParty.PARTY_TYPE, SmsEnum.PartyType.TBR.getType());
		// 查询投保人记录
		PolPolicyOrderParty polOrderPartyDB = dao.findOne(partySr);

		ETongTpolPolicyPartyVo tpolPolicyParty = new ETongTpolPolicyPartyVo();
		packagePartyBasic(tpolPolicyParty, polOrderPartyDB);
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
			// The sort is stable, so spouse BBRs move after the others while each group keeps its
			// display order: A (1, spouse), B (2), C (3) becomes B, C, A and is renumbered 1, 2,
			// 3.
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
		int displayOrder=0;
		//遍历被保人列表,包装被保人对象信息
		for(PolPolicyOrderParty polPolciyPartyDB : polPolicyPartyListDB){
			ETongBpolPolicyPartyVo bpolPolicyPartyVo = new ETongBpolPolicyPartyVo();
			packagePartyBasic(bpolPolicyPartyVo, polPolciyPartyDB);
			displayOrder++;
			bpolPolicyPartyVo.setBbrOrder(StrUtils.trimStr(displayOrder));

			// The order row is read again for each BBR; only its branch id is used, to derive the
			// region.
			PolPolicyOrder order = (PolPolicyOrder) PolPolicyOrder.n().where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid).model();
			PolPolicyOrder orderDB = dao.findOne(order);
			bpolPolicyPartyVo.setRegion(this.getRegion(orderDB.getBranchId()));
			//查询被保人和投保人的关系字段:affiliatedType
			PolPolicyPartyRelation relation = PolPolicyPartyRelation.n() ;
			relation.where().addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, SmsEnum.PartyType.TBR.getType())
						.addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, SmsEnum.PartyType.BBR.getType())
						.addEq(PolPolicyPartyRelation.MASTER_RELATION, tpolPolicyParty.getPartyUuid())
						.addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, bpolPolicyPartyVo.getPartyUuid());
			// A TBR-to-BBR relation must exist for every BBR.
			PolPolicyPartyRelation relationDB =dao.findOne(relation);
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
				// P and W rows are not listed directly; W rows are attached under the risk whose
				// serno they name as parent. M risks get a parent serno equal to their own serno
				// and a product number from their own risk code. A risks take the product number
				// from their parent, which must be among this party's risks. display_order must be
				// non-null.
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
					riskVo.setParentSerno(riskVo.getSerno());
					riskVo.setProductNo(riskVo.getRiskCode());
					riskVo.setIsMainRisk("1");
				} else if(SmsEnum.RiskType.A.getType().equals(riskVo.getRiskType())){ //附加险
					riskVo.setIsMainRisk("2");
					PolPolicyRisk parentRisk=risksDB.stream().filter(q->q.getSerno().equals(riskVo.getParentSerno())).findFirst().get() ;
					riskVo.setProductNo(parentRisk.getRiskCode());
					
				}
				//查询险种下的豁免
				PolPolicyRisk risk2 = PolPolicyRisk.n();
				// Waivers are queried for each listed risk by order, parent serno and type W. They
				// are sent under the waiver party's uuid with is_main_risk 3.
				risk2.where().addEq(PolPolicyRisk.ORDER_UUID, orderUuid).addEq(PolPolicyRisk.PARENT_SERNO, riskVo.getSerno())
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
						waiverVo.setPartyUuid(waiverVo.getWaiverPartyUuid());
						waiverVo.setIsMainRisk("3");
						// The waiver's parent is searched among this BBR's risks and must be found
						// there.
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
			// SYR parties come from BBR-to-SYR relations. The party row of each relation must
			// exist, and the benefit order and the BBR's display order must be non-null.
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
					// bbrOrder here is the stored display order, not the renumbered position given
					// to the BBR itself.
					spolPolicyPartyVo.setBbrOrder(polPolciyPartyDB.getDisplayOrder().toString());
					spolPolicyPartyVo.setRelationType(SmsEnum.RelationType.BBR_SYR.getType());
					// isHolder is Y only when the relation's affiliated applicant is M.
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

	/**
	 * 投保人/被保人/受益人/联系人基本信息
	 * @param polPolicyParty
	 * @param polOrderPartyDB
	 */
	public void packagePartyBasic(ETongPolPolicyPartyVo polPolicyParty,PolPolicyOrderParty polOrderPartyDB) {
		// Copies an order-party row onto a VO, clears the audit fields and the order uuid, and
		// fills renamed fields; the order uuid is sent back as policyUuid and the party uuid as
		// answerPerson. Id slot 1 is always sent, even with a null id number, and slots 2 and 3
		// only when their id number is present. Addresses, contacts, images and CRS data are read
		// by party uuid.
		BeanUtils.copyProperties(polOrderPartyDB, polPolicyParty);
		polPolicyParty.setSerno(null);
		polPolicyParty.setCrtUser(null);
		polPolicyParty.setMdfUser(null);
		polPolicyParty.setCrtDate(null);
		polPolicyParty.setMdfDate(null);
		polPolicyParty.setOrderUuid(null);
		//客户信息拷贝
		polPolicyParty.setUnifySocialNo(polOrderPartyDB.getSocialCreditId());
		polPolicyParty.setName(polOrderPartyDB.getFullName());
		polPolicyParty.setAvgIncome(polOrderPartyDB.getPersonalIncome());
		polPolicyParty.setPolicyUuid(polOrderPartyDB.getOrderUuid());
		polPolicyParty.setIsChinaTax(polOrderPartyDB.getTaxChina());
		polPolicyParty.setCustomerNo(polOrderPartyDB.getCustomerUuid());
		polPolicyParty.setAnswerPerson(polOrderPartyDB.getPartyUuid());
		//证件信息
		List<ETongPolPolicyPartyVo.Id> idList = new ArrayList<>();
		ETongPolPolicyPartyVo.Id id1 = new ETongPolPolicyPartyVo.Id();
		id1.setIdType(polOrderPartyDB.getIdType());
		id1.setIdStartDate(polOrderPartyDB.getIdStartDate());
		id1.setIdOrder("1");
		id1.setIdNo(polOrderPartyDB.getIdNo());
		id1.setIdEndDate(polOrderPartyDB.getIdEndDate());
		idList.add(id1);
		if(!StrUtils.isNull(polOrderPartyDB.getIdNo2())){	
			ETongPolPolicyPartyVo.Id id2 = new ETongPolPolicyPartyVo.Id();
			id2.setIdType(polOrderPartyDB.getIdType2());
			id2.setIdStartDate(polOrderPartyDB.getIdStartDate2());
			id2.setIdOrder("2");
			id2.setIdNo(polOrderPartyDB.getIdNo2());
			id2.setIdEndDate(polOrderPartyDB.getIdEndDate2());
			idList.add(id2);
		}
		if(!StrUtils.isNull(polOrderPartyDB.getIdNo3())){	
			ETongPolPolicyPartyVo.Id id3 = new ETongPolPolicyPartyVo.Id();
			id3.setIdType(polOrderPartyDB.getIdType3());
			id3.setIdStartDate(polOrderPartyDB.getIdStartDate3());
			id3.setIdOrder("3");
			id3.setIdNo(polOrderPartyDB.getIdNo3());
			id3.setIdEndDate(polOrderPartyDB.getIdEndDate3());
			idList.add(id3);
		}
		
		polPolicyParty.setId(idList);
		//地址
		PolPolicyPartyAddress addressSr = new PolPolicyPartyAddress();
		addressSr.where().addEq(PolPolicyPartyAddress.PARTY_UUID, polOrderPartyDB.getPartyUuid());
		List<PolPolicyPartyAddress> addressDB = dao.findAll(addressSr);
		List<ETongAddressVo> addressVoList = new ArrayList<>();
		for(PolPolicyPartyAddress address : addressDB){
			ETongAddressVo addressVo = new ETongAddressVo();
			BeanUtils.copyProperties(address, addressVo);
			addressVo.setDetailedAddressCode(address.getAddressCode());
			addressVoList.add(addressVo);
		}
		polPolicyParty.setAddress(addressVoList);
		//联系方式信息
		PolPolicyPartyContact contactSr = new PolPolicyPartyContact();
		contactSr.where().addEq(PolPolicyPartyContact.PARTY_UUID, polOrderPartyDB.getPartyUuid());
		List<PolPolicyPartyContact> contactDB = dao.findAll(contactSr);
		List<ETongContactVo> contractList = new ArrayList<>();
		for(PolPolicyPartyContact contact : contactDB){
			ETongContactVo contactVo = new ETongContactVo();
			BeanUtils.copyProperties(contact, contactVo);
			// Contact fields are sent under contract_* names, the reverse of the mapping in
			// continuePolicy and anotherOrder.
			contactVo.setContractLabel(contact.getContactLabel());
			contactVo.setContractType(contact.getContactType());
			contactVo.setContractValue(contact.getContactValue());
			contractList.add(contactVo);
		}
		polPolicyParty.setContract(contractList);
		
		//影像信息
		PolPolicyPartyImage imageSr = new PolPolicyPartyImage();
		imageSr.where().addEq(PolPolicyPartyImage.PARTY_UUID, polOrderPartyDB.getPartyUuid());
		List<PolPolicyPartyImage> polPolicyImageDB = dao.findAll(imageSr);
		List<ETongImageVo> eTongImageVos = new ArrayList<>();
		for(PolPolicyPartyImage polPolicyPartyImage : polPolicyImageDB) {
			ETongImageVo imageVo = new ETongImageVo();
			BeanUtils.copyProperties(polPolicyPartyImage, imageVo);
			eTongImageVos.add(imageVo);
		}
		polPolicyParty.setPolPolicyImage(eTongImageVos);
		//CRS信息
		PolCrsResult crsResultSr = new PolCrsResult();
		crsResultSr.where().addEq(PolCrsResult.PARTY_UUID, polOrderPartyDB.getPartyUuid());
		PolCrsResult crsResultDB = dao.findOne(crsResultSr);
		List<ETongPolPolicyTaxVo> polPolicyTax = new ArrayList<>();
		if(crsResultDB != null) {
			// Tax slots 1 to 3 become entries when either the country or the number is set; slot 4
			// is not read. The names are joined as first&family, so A and B give A&B, the form
			// that continuePolicy splits.
			if(crsResultDB.getTaxResidentCountry1()!=null||crsResultDB.getTaxpayerIdentificationCode1()!=null) {
				ETongPolPolicyTaxVo taxVo = new ETongPolPolicyTaxVo();
				taxVo.setCountryCode(crsResultDB.getTaxResidentCountry1());
				taxVo.setId("1");
				taxVo.setPartyUuid(polOrderPartyDB.getPartyUuid());
				taxVo.setTaxpayerNum(crsResultDB.getTaxpayerIdentificationCode1());
				polPolicyTax.add(taxVo);
			}
			if(crsResultDB.getTaxResidentCountry2()!=null||crsResultDB.getTaxpayerIdentificationCode2()!=null) {
				ETongPolPolicyTaxVo taxVo = new ETongPolPolicyTaxVo();
				taxVo.setCountryCode(crsResultDB.getTaxResidentCountry2());
				taxVo.setId("2");
				taxVo.setPartyUuid(polOrderPartyDB.getPartyUuid());
				taxVo.setTaxpayerNum(crsResultDB.getTaxpayerIdentificationCode2());
				polPolicyTax.add(taxVo);
			}
			if(crsResultDB.getTaxResidentCountry3()!=null||crsResultDB.getTaxpayerIdentificationCode3()!=null) {
				ETongPolPolicyTaxVo taxVo = new ETongPolPolicyTaxVo();
				taxVo.setCountryCode(crsResultDB.getTaxResidentCountry3());
				taxVo.setId("3");
				taxVo.setPartyUuid(polOrderPartyDB.getPartyUuid());
				taxVo.setTaxpayerNum(crsResultDB.getTaxpayerIdentificationCode3());
				polPolicyTax.add(taxVo);
			}
			polPolicyParty.setTaxpayerName(crsResultDB.getFirstName()+"&"+crsResultDB.getFamilyName());
			polPolicyParty.setTaxBirthdate(polOrderPartyDB.getBirthdate());
			polPolicyParty.setNoRegisterationReson(crsResultDB.getReason());
			polPolicyParty.setNoRegisterationResonInfo(crsResultDB.getReasondescribe());
		}
		polPolicyParty.setPolPolicyTax(polPolicyTax);
	}
	/**
	 * 保单
	 * @param orderUuid
	 * @return
	 */
	public ETongPolPolicyVo packagePolPolicy(String orderUuid) {
		//保单订单信息
		PolPolicyOrder order = new PolPolicyOrder();
		// Builds the policy VO from the order row, which must exist, with fixed KPI ratio 100,
		// premium divide N, data source PSCP and an empty assist list. Notify type is empty when
		// the order has a case uuid and informConfig otherwise. The corporate project is attached
		// when one exists, and insure type and spouse fields are derived from the M risks.
		order.setOrderUuid(orderUuid);
		order.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);
		PolPolicyOrder orderDB = dao.findOne(order);
		ETongPolPolicyVo policyVo = new ETongPolPolicyVo();
		BeanUtils.copyProperties(orderDB, policyVo);
		policyVo.setKpiRatio(100);
		policyVo.setPremiumDivide("N");
		policyVo.setPolicyCreateTime(orderDB.getCrtDate());
		policyVo.setPolicyInputType(orderDB.getPolicyInputType());
		policyVo.setAgentCode(orderDB.getAgentId());
		policyVo.setIsMultiMainRisk(orderDB.getIsMultiMainRisk());
		//保单通知类型
		if(!StrUtils.isNull(orderDB.getCaseUuid())) {
			policyVo.setNotifyType("");
		}else {
			policyVo.setNotifyType("informConfig");
		}
		//保单对公关联信息
		ETongPolPolicyCorporateProjectVo projectVo = packageCorporateProject(orderUuid);
		if(projectVo != null) {
			policyVo.setPolPolicyCorporateProject(projectVo);
		}
		//保单协助人信息
		policyVo.setPolPolicyAssist(new ArrayList<>());
		policyVo.setDataSource("PSCP");
		
		//险种类型
		PolPolicyRisk risk = PolPolicyRisk.n().where().addEq(PolPolicyRisk.ORDER_UUID,orderUuid)
				.addEq(PolPolicyRisk.RISK_TYPE, "M").model();
		List<PolPolicyRisk> riskList = dao.findAll(risk);
		String insureType = getInsureType(riskList);
		policyVo.setInsureType(insureType);
		
		// isProposerSpouse is Y when any M risk is flagged Y, otherwise empty. The reject reason
		// is sent only when every flagged risk has one, and the first is taken; two flagged risks
		// with only one reason give no reason.
		List<PolPolicyRisk> spouseRisk = riskList.stream().filter(p->"Y".equals(p.getIsProposerSpouse())).collect(Collectors.toList());
		policyVo.setIsProposerSpouse(!CollectionUtils.isEmpty(spouseRisk)?"Y":"");
		List<PolPolicyRisk> rejectRisk = spouseRisk.stream().filter(p->!StrUtils.isNull(p.getRejectProposerReason())).collect(Collectors.toList());
		if(!CollectionUtils.isEmpty(rejectRisk)&&spouseRisk.size()==rejectRisk.size()) {

			policyVo.setRejectProposerReason(rejectRisk.get(0).getRejectProposerReason());
		}
		
		return policyVo;
	}

	//根据主险的投保类型确定保单的投保类型
	public String getInsureType(List<PolPolicyRisk> riskList){
		// Derives the policy insure type from the M risks. A single type other than PZJG is
		// returned as it is. Otherwise the result is TX if present, else FZSJ if present, else
		// PZJG when some risk code has more than one PZJG risk, else CQ. Examples: [TX, B] gives
		// TX; [PZJG] gives CQ; two PZJG risks with the same code give PZJG; no M risk gives CQ.
		riskList = riskList.stream().filter(p->"M".equals(p.getRiskType())).collect(Collectors.toList());
		List<String> insureTypes = riskList.stream().map(PolPolicyRisk::getInsureType).collect(Collectors.toList());
		if(insureTypes.size() == 1 && !insureTypes.contains("PZJG")){
			return insureTypes.get(0);
		}
		if(insureTypes.contains("TX")){
			return "TX";
		}else{
			if(insureTypes.contains("FZSJ")){
				return "FZSJ";
			}
			if(insureTypes.contains("PZJG")){
				Map<String, List<PolPolicyRisk>> collectPZJG = riskList.stream().filter(p->"PZJG".equals(p.getInsureType())).collect(Collectors.groupingBy(PolPolicyRisk::getRiskCode));
				for(Map.Entry<String,List<PolPolicyRisk>> entry : collectPZJG.entrySet()){
					if(entry.getValue().size() > 1){
						return "PZJG";
					}
				}
			}
		}
		return "CQ";
	}
	/**
	 * 对公保单保险企业项目信息
	 * @param orderUuid
	 * @return
	 */
	public ETongPolPolicyCorporateProjectVo packageCorporateProject(String orderUuid) {
		// Builds the corporate project VO, or returns null when the order has no project row.
		// Resource, team and customer rows must then exist because their copies need a non-null
		// source. Company and vxgroup are optional and are sent as empty VOs when absent.
		// Confirmations and users are sent as lists, possibly empty.
		PolPolicyCorporateProject projectDB = new PolPolicyCorporateProject();
		projectDB.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
		projectDB = dao.findOne(projectDB);
		if(null == projectDB) {
			return null;
		}
		ETongPolPolicyCorporateProjectVo projectVo = new ETongPolPolicyCorporateProjectVo();
		BeanUtils.copyProperties(projectDB, projectVo);
		//查询后装入
		//保险确认项目表
		PolPolicyCorporateConfirmation confirmationSr = new PolPolicyCorporateConfirmation();
		confirmationSr.where().addEq(PolPolicyCorporateConfirmation.ORDER_UUID, orderUuid);
		List<PolPolicyCorporateConfirmation> confirmationsDB = dao.findAll(confirmationSr);
		List<ETongPolPolicyCorporateConfirmationVo> confirmationVos = new ArrayList<>();
		for(PolPolicyCorporateConfirmation confirmationDB : confirmationsDB) {
			ETongPolPolicyCorporateConfirmationVo confirmationVo = new ETongPolPolicyCorporateConfirmationVo();
			BeanUtils.copyProperties(confirmationDB, confirmationVo);
			confirmationVos.add(confirmationVo);
		}
		projectVo.setConfirmations(confirmationVos);
		//保险产品表
		PolPolicyCorporateResource resourceSr = new PolPolicyCorporateResource();
		resourceSr.where().addEq(PolPolicyCorporateResource.ORDER_UUID, orderUuid);
		PolPolicyCorporateResource resourceDB = dao.findOne(resourceSr);
		ETongPolPolicyCorporateResourceVo resourceVo = new ETongPolPolicyCorporateResourceVo();
		BeanUtils.copyProperties(resourceDB, resourceVo);
		projectVo.setResource(resourceVo);
		//保险团队表
		PolPolicyCorporateTeam teamSr = new PolPolicyCorporateTeam();
		teamSr.where().addEq(PolPolicyCorporateTeam.ORDER_UUID, orderUuid);
		PolPolicyCorporateTeam teamDB = dao.findOne(teamSr);
		ETongPolPolicyCorporateTeamVo teamVo = new ETongPolPolicyCorporateTeamVo();
		BeanUtils.copyProperties(teamDB, teamVo);
		projectVo.setTeam(teamVo);
		//保险用户表
		PolPolicyCorporateUser userSr = new PolPolicyCorporateUser();
		userSr.where().addEq(PolPolicyCorporateUser.ORDER_UUID, orderUuid);
		List<PolPolicyCorporateUser> usersDB = dao.findAll(userSr);
		List<ETongPolPolicyCorporateUserVo> usersVo = new ArrayList<>();
		for(PolPolicyCorporateUser userDB : usersDB) {
			ETongPolPolicyCorporateUserVo userVo = new ETongPolPolicyCorporateUserVo();
			BeanUtils.copyProperties(userDB, userVo);
			usersVo.add(userVo);
		}
		projectVo.setUsers(usersVo);
		//保险客户表
		PolPolicyCorporateCustomer customerSr = new PolPolicyCorporateCustomer();
		customerSr.where().addEq(PolPolicyCorporateCustomer.ORDER_UUID, orderUuid);
		PolPolicyCorporateCustomer customerDB = dao.findOne(customerSr);
		ETongPolPolicyCorporateCustomerVo customerVo = new ETongPolPolicyCorporateCustomerVo();
		BeanUtils.copyProperties(customerDB, customerVo);
		projectVo.setCustomer(customerVo);
		//保险中介公司
		PolPolicyCorporateCompany companySr = new PolPolicyCorporateCompany();
		companySr.where().addEq(PolPolicyCorporateCompany.ORDER_UUID, orderUuid);
		PolPolicyCorporateCompany companyDB = dao.findOne(companySr);
		ETongPolPolicyCorporateCompanyVo companyVo = new ETongPolPolicyCorporateCompanyVo();
		if(companyDB != null) {
			BeanUtils.copyProperties(companyDB, companyVo);
		}
		projectVo.setCompany(companyVo);
		//VX信息表
		PolPolicyCorporateVxgroup vxgroup = new PolPolicyCorporateVxgroup();
		vxgroup.where().addEq(PolPolicyCorporateVxgroup.ORDER_UUID, orderUuid);
		PolPolicyCorporateVxgroup vxgroupDB = dao.findOne(vxgroup);
		ETongPolPolicyCorporateVxgroupVo corporateVxgroupVo = new ETongPolPolicyCorporateVxgroupVo();
		if(vxgroupDB != null) {
			BeanUtils.copyProperties(vxgroupDB, corporateVxgroupVo);
		}
		projectVo.setVxGroupInfo(corporateVxgroupVo);
		return projectVo;
	}
	

	//根据机构代码取地区编码
	public String getRegion(String organid) {
		// Derives a six-character region code from an organization id of at least five characters.
		// Prefixes 11, 12, 31, 50 and 90 to 92 map to a fixed region, and 87 and 90 to 94 also
		// replace the province part. Otherwise the code is the province part, the fourth and fifth
		// characters of the id, and 00, skipping the third character. For example 44012 gives
		// 441200, and 93050 gives 355000.
		String provinceCode = organid.substring(0, 2);
		String cityName = "";
		String specilRegion = "";
		switch (provinceCode) {
		case "11":
			cityName = "北京市";
			specilRegion = "110100";
			break;
		case "12":
			cityName = "天津市";
			specilRegion = "120100";
			break;
		case "31":
			cityName = "上海市";
			specilRegion = "310100";
			break;
		case "50":
			cityName = "重庆市";
			specilRegion = "500100";
			break;
		case "90":
			provinceCode = "37";
			cityName = "青岛市";
			specilRegion = "370200";
			break;
		case "91":
			provinceCode = "21";
			cityName = "大连市";
			specilRegion = "210200";
			break;
		case "92":
			provinceCode = "33";
			cityName = "宁波市";
			specilRegion = "330200";
			break;
		case "93":
			provinceCode = "35";
			cityName = "厦门市";
			break;
		case "94":
			provinceCode = "44";
			cityName = "深圳市";
			break;

		case "87":
			provinceCode = "11";
			break;
		default:
			break;
		}
		String defaultRegion = provinceCode + organid.substring(3, 5) + "00";
		Ulog.info(defaultRegion);
		String region = !StrUtils.isNull(specilRegion) ? specilRegion : defaultRegion;
		return region;
	}

    /**
     * 获取险种信息，计算保费
     */
    @Override
    public ReturnMsg calcProductPremium(DownPolicyParam param) {
        // Recomputes premiums for an order and compares them with the stored values. It collects
        // the first TBR and the non-spouse BBRs with their non-P risks, and the spouse party when
        // a risk waives for the spouse, then sends one request through callCalcAndCompare. A BBR
        // risk without an initial premium fails first, naming that BBR.
        Return msg =new Return();
        //保单uuid
        String orderUuid=param.getPolicy_uuid();
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(PolPolicyOrder.n().where()
                .addEq(PolPolicyOrder.ORDER_UUID, orderUuid)
                .model());
        List<Map<String, Object>> polPolicyOrderPartys = dao.findAll4Map(PolPolicyOrderParty.n()
                .where()
                .addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
                .model());
        //投保人Map
        Map<String, Object> tbrMap = polPolicyOrderPartys.stream().filter(v -> "TBR".equals(StrUtils.trimStr(v.get("party_type")))).collect(Collectors.toList()).get(0);
        //被保人List
        List<Map<String, Object>> bbrList = polPolicyOrderPartys.stream().filter(v -> "BBR".equals(StrUtils.trimStr(v.get("party_type"))) && !"Y".equals(StrUtils.trimStr(v.get("is_spouse")))).collect(Collectors.toList());
        // Only the first spouse BBR is used for waiver matching.
        List<Map<String, Object>> spouseList = polPolicyOrderPartys.stream().filter(v -> "BBR".equals(StrUtils.trimStr(v.get("party_type"))) && "Y".equals(StrUtils.trimStr(v.get("is_spouse")))).collect(Collectors.toList());
        Map<String, Object> spouseBbr = new HashMap<>();
            if (!CollectionUtils.isEmpty(spouseList)) {
                spouseBbr = spouseList.get(0);
            }
        List<Map<String, Object>> allOrderRisks = dao.findAll4Map(PolPolicyRisk.n()
                .where()
                .addEq(PolPolicyRisk.ORDER_UUID,orderUuid)
                .addNotEq(PolPolicyRisk.RISK_TYPE,"P")
                .model());
        List<Map<String, Object>> allBbrMapList = new LinkedList<>();
        for (Map<String, Object> bbr : bbrList) {
            Map<String, Object> map = new HashMap<>();
            map.put("tbr", tbrMap);
            List<Map<String, Object>> bbrMapList = new LinkedList<>();
            List<Map<String, Object>> polPolicyRisks = allOrderRisks.stream().filter(v -> StrUtils.trimStr(v.get("party_uuid")).equals(StrUtils.trimStr(bbr.get("party_uuid")))).collect(Collectors.toList());
            List<Map<String, Object>> notCalcRiskList = polPolicyRisks.stream().filter(v -> StrUtils.isNull(v.get("initial_premium"))).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(notCalcRiskList)) {
                msg.setFailMsg("被保人【"+(String) bbr.get("full_name")+"】计算保费信息未录入完整，请您填写。");
                return msg.msg();
            }

            Map<String, List<Map<String, Object>>> valueMap = new HashMap<>();
            polPolicyRisks.forEach(v -> {
                //保险方案，同一产品默认份数为1，满足多被保人需求修改为多人
                List<Map<String, Object>> mergeCalcRiskList = allOrderRisks.stream().filter(t -> ("Y".equals(StrUtils.trimStr(t.get("merge_calc_flag"))) || SmsEnum.PolicyFlowType.FAMILY.getType().equals(orderDB.getPolicyFlowType())) && ((String) v.get("risk_code")).equals((String) t.get("risk_code"))).collect(Collectors.toList());
                // insured_num counts the order's risks with the same risk code that are merge-calc
                // flagged, or all such risks in a family flow, and a count of zero gives 1. In a
                // family flow, a code held by three BBRs gives 3 on each.
                v.put("insured_num", mergeCalcRiskList.size() == 0 ? "1" : StrUtils.trimStr(mergeCalcRiskList.size()));
            });
            valueMap.put("value", polPolicyRisks);

            // The calc request expects camel-case class keys, so they are copied from the stored
            // lowercase ones.
            bbr.put("lCls", (String) bbr.get("lcls"));
            bbr.put("hCls", (String) bbr.get("hcls"));
            bbr.put("mCls", (String) bbr.get("mcls"));
            bbr.put("eCls", (String) bbr.get("ecls"));
            bbr.put("riskMap", valueMap);
            bbrMapList.add(bbr);
            Map<String, Object> finalSpouseBbr = spouseBbr;
            // W risks must carry a waiver party uuid. When it is the spouse's, the spouse party
            // map is sent after this BBR, once for each BBR that has such a waiver.
            Set<String> waiverPartyUuids = polPolicyRisks.stream()
                    .filter(risk -> "W".equals((String) risk.get("risk_type")) && ((String) risk.get("waiver_party_uuid")).equals(StrUtils.trimStr(finalSpouseBbr.get("party_uuid"))))
                    .map(risk -> (String) risk.get("waiver_party_uuid"))
                    .collect(Collectors.toSet());
            for (String waiverPartyUuid : waiverPartyUuids) {
                Map<String, Object> waiverParty = polPolicyOrderPartys.stream()
                        .filter(party -> waiverPartyUuid.equals(StrUtils.trimStr(party.get("party_uuid"))))
                        .collect(Collectors.toList())
                        .get(0);
                bbrMapList.add(waiverParty);
            }
            map.put("bbr", bbrMapList);
            allBbrMapList.addAll(bbrMapList);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tbr", tbrMap);
        map.put("bbr", allBbrMapList);
        map.put("premium_flag","2");
        // A failed comparison is returned as it is; success gets a fixed message.
        ReturnMsg returnMsg = this.callCalcAndCompare(map);
        if (!returnMsg.isSuccessflag()) {
            return returnMsg;
        }
        msg.setSuccessMsg("被保人计算保费通过");
        return msg.msg();
    }

    private ReturnMsg callCalcAndCompare(Map<String, Object> map) {
        // Posts the request and, on success, checks each sent BBR against the response entry with
        // the same party_uuid, which must exist. Entries without riskMap, such as spouse waiver
        // parties, are skipped. Each risk is matched by risk_uuid, and its initial premium and
        // coverage amount are compared as BigDecimal after stripTrailingZeros, so 100.00 equals
        // 100 and an absent coverage counts as 0. The first difference fails with that BBR's name.
        Return msg = new Return();
        String res = HttpUtils.jsonPost(calcProductPremiumNewUrl, JsonUtils.toJson(map));
        Map<String, Object> result = JsonUtils.json2Map(res);
        if (!"success".equals((String) result.get("flag"))) {
            Return ret = Return.wrapperReturn(res);
            msg.setFailMsg(ret.getMsgList());
            return msg.msg();
        }
        List<Map<String, Object>> resBbrMapList = (List<Map<String, Object>>) result.get("data");
        List<Map<String, Object>> reqBbrMapList = (List<Map<String, Object>>) map.get("bbr");
        for (Map<String, Object> reqBbrMap : reqBbrMapList) {
            Map<String, Object> resBbrMap = resBbrMapList.stream()
                    .filter(resBbr -> StrUtils.trimStr(reqBbrMap.get("party_uuid")).equals(StrUtils.trimStr(resBbr.get("party_uuid"))))
                    .findFirst()
                    .get();
            Map<String, Object> reqBbrRiskMap = (Map<String, Object>) reqBbrMap.get("riskMap");
            if (Objects.isNull(reqBbrRiskMap)) {
                continue;
            }
            List<Map<String, Object>> reqRiskList = (List<Map<String, Object>>) reqBbrRiskMap.get("value");
            Map<String, Object> resBbrRiskMap = (Map<String, Object>) resBbrMap.get("riskMap");
            List<Map<String, Object>> resRiskList = (List<Map<String, Object>>) resBbrRiskMap.get("value");
            for (Map<String, Object> reqRiskMap : reqRiskList) {
                Map<String, Object> resRiskMap = resRiskList.stream()
                        .filter(resRisk -> StrUtils.trimStr(reqRiskMap.get("risk_uuid")).equals(StrUtils.trimStr(resRisk.get("risk_uuid"))))
                        .findFirst()
                        .get();
                // The stored initial premium must be a numeric string; calcProductPremium has
                // already checked that it is not blank.
                BigDecimal initialPremiumDB = new BigDecimal(StrUtils.trimStr(reqRiskMap.get("initial_premium"))).stripTrailingZeros();
                BigDecimal initialPremiumNew = new BigDecimal(StrUtils.trimStr(resRiskMap.get("initial_premium"))).stripTrailingZeros();
                BigDecimal cvrAmountDB = new BigDecimal("0").stripTrailingZeros();
                if (!StrUtils.isNull(reqRiskMap.get("cvr_amount"))) {
                    cvrAmountDB = new BigDecimal(StrUtils.trimStr(reqRiskMap.get("cvr_amount"))).stripTrailingZeros();
                }
                BigDecimal cvrAmountNew = new BigDecimal("0").stripTrailingZeros();
                if (!StrUtils.isNull(resRiskMap.get("cvr_amount"))) {
                    cvrAmountNew = new BigDecimal(StrUtils.trimStr(resRiskMap.get("cvr_amount"))).stripTrailingZeros();
                }
                if (!initialPremiumDB.equals(initialPremiumNew) || !cvrAmountDB.equals(cvrAmountNew)) {
                    msg.setFailMsg("被保险人【"+(String) reqBbrMap.get("full_name")+"】信息发生变化，请进入“计算保费”页面、重新确认险种相关信息。");
                    return msg.msg();
                }
            }
        }
        return msg.msg();
    }
    /**
     * 获取人员信息
     */
    @Override
    public ReturnMsg peopleInfo(DownPolicyParam param) {
        // Returns the first TBR and every BBR of the order, each BBR carrying its risks under
        // riskMap.value. The party rows are converted twice: the BBR uuids for the risk query come
        // from the second copy, and the risks are attached to the first. An order without a TBR
        // throws IndexOutOfBoundsException.
        String policyUuid=param.getPolicy_uuid();
        Return msg = new Return();
        List<PolPolicyOrderParty> polPolicyOrderPartys= dao.findAll(PolPolicyOrderParty.n()
                .where()
                .addEq(PolPolicyOrderParty.ORDER_UUID,policyUuid)
                .model());
        List<PolicyPartyCalcVo> bol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys), PolicyPartyCalcVo.class);
        List<PolicyPartyCalcVo> pol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys), PolicyPartyCalcVo.class);
        Map<String, Object> map = new HashMap<>();
        String[] tPolicyIds = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).collect(Collectors.toList()).stream().map(PolicyPartyCalcVo::getParty_uuid).toArray(String[]::new);
        //投保人信息
        map.put("tbr",bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).collect(Collectors.toList()).get(0));
        //被保人信息
        String[] bPolicyIds = pol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR")).collect(Collectors.toList()).stream().map(PolicyPartyCalcVo::getParty_uuid).toArray(String[]::new);
        List<PolPolicyRisk> polPolicyRisks = dao.findAll(PolPolicyRisk.n()
                .where()
                .addIn(PolPolicyRisk.PARTY_UUID, bPolicyIds)
                .model());
        bol_policy_partys.stream().filter(a->a.getParty_type().equals("BBR")).forEach(a->{
            List<PolPolicyRisk> bbrRisks = new ArrayList<>();
            polPolicyRisks.forEach(p->{
                if (p.getPartyUuid().equals(a.getParty_uuid()))   {
                    bbrRisks.add(p);
                }
            });
            Map<String, List<PolPolicyRisk>> valueMap = new HashMap<>();
            valueMap.put("value",bbrRisks);
            a.setRiskMap(valueMap);
        });
        map.put("bbr",bol_policy_partys.stream().filter(a->a.getParty_type().equals("BBR")).collect(Collectors.toList()));
        msg.setDataTable(map);
        return msg.msg();
    }

    @Override
    public ReturnMsg checkFinish(String orderUuid, String userCode, String token) {
        // Checks that an order is ready to submit, in this order: every party row finished, stored
        // premiums matching a fresh calculation, the SYR data of every non-spouse BBR finished,
        // and for family flows the BBR notifications. The first failure is returned.
        Return aReturn = new Return();
        //投保人被保人查询
        String sqlStr = "select ppop.party_uuid, ppop.full_name, ppop.party_type, ppop.is_spouse, ppop.finish_flag, ppop.finish_spol_flag , order_uuid, pppr.*  \n" +
                "from pol_policy_order_party ppop\n" +
                "left join pol_policy_party_relation pppr\n" +
                "on ppop.party_uuid = pppr.affiliated_relation \n" +
                "where order_uuid = ?";
        List<String> argList = new ArrayList<>();
        argList.add(orderUuid);
        // The left join repeats a party once per relation in which it is the affiliated end; a
        // party with no such relation appears once with null relation columns. The order must have
        // a TBR.
        List<Map<String, Object>> partyList = dao.findAll(sqlStr, false, new AbsModelRepository.Args[]{dao.args(argList)});
        Map<String, Object> TBRParty = partyList.stream()
                .filter(party -> "TBR".equals(party.get("party_type")))
                .findFirst()
                .get();
        for (Map<String, Object> partyDB : partyList) {
            if (!"Y".equals(partyDB.get("finish_flag"))) {
                // An unfinished BBR linked to the TBR with affiliated type 5 is reported under the
                // TBR's name; partyTongMethod keeps such a BBR in step with the TBR.
                if ("BBR".equals(partyDB.get("party_type")) && "TBR".equals(partyDB.get("master_party_type")) && "BBR".equals(partyDB.get("affiliated_party_type")) && "5".equals(partyDB.get("affiliated_type"))) {
                    aReturn.setFailMsg("被保人【"+ StrUtils.trimStr(TBRParty.get("full_name") + "】") +"信息未录入完整，请您填写。");
                    return aReturn.msg();
                }
                aReturn.setFailMsg((StrUtils.isNull(partyDB.get("full_name")) ? "被保人" : "被保人【" + StrUtils.trimStr(partyDB.get("full_name") + "】")) + "信息未录入完整，请您填写。");
                return aReturn.msg();
            }
        }

        //计算保费
        DownPolicyParam downPolicyParam = new DownPolicyParam();
        downPolicyParam.setPolicy_uuid(orderUuid);
        ReturnMsg returnMsg = calcProductPremium(downPolicyParam);
        if (!returnMsg.isSuccessflag()) {
            return returnMsg;
        }
        for (Map<String, Object> partyDB : partyList) {
            if ("BBR".equals(partyDB.get("party_type")) && !"Y".equals(partyDB.get("is_spouse")) && !"Y".equals(partyDB.get("finish_spol_flag"))) {
                aReturn.setFailMsg("被保人【"+partyDB.get("full_name")+"】的受益人信息未录入完整，请您填写。");
                return aReturn.msg();
            }
        }
        //家庭单流程需校验被保人告知信息是否填写完整
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(PolPolicyOrder.n()
                .where()
                .addEq(PolPolicyOrder.ORDER_UUID, orderUuid)
                .model());
        if (SmsEnum.PolicyFlowType.FAMILY.getType().equals(orderDB.getPolicyFlowType())) {
            ReturnMsg jkgzMsg = checkJKGZ(orderUuid, userCode, token);
            if (!jkgzMsg.isSuccessflag()) {
                return jkgzMsg;
            }
        }
        return aReturn.msg();
    }

    public ReturnMsg checkJKGZ(String orderUuid, String userCode, String xAuthToken) {
        // Asks the remote platform for the JKGZ notification results of the order and requires
        // every BBR to appear in partyInfo. The trade log stores the headers with the token
        // masked. An empty response, a non-success flag (reported with the first message's
        // values), an empty partyInfo, or a BBR absent from partyInfo each cause failure. BBRs are
        // checked in display order, so the first absent one is named.
        Return msg = new Return();
        //透传给e通的用户编码和令牌
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("usercode",userCode);
        headerMap.put("x-auth-token",xAuthToken);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("policy_uuid",orderUuid);
        paramMap.put("paper_type","JKGZ");
        //记录交易日志
        SysTradeLog sysTradeLog = new SysTradeLog();
        String transno = UUID.shortUUID();
        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentInformResult.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        //日志中不记录令牌明文
        Map<String, String> logHeaderMap = new HashMap<>(headerMap);
        logHeaderMap.put("x-auth-token", "******");
        sysTradeLog.setParamData(JsonUtils.toJson(paramMap) + "---" +JsonUtils.toJson(logHeaderMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(orderUuid);
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        //调用e通底层接口获取告知信息
        String resultStr = eTongReqService.jsonPostETong(apiPlatformUrl + "queryProductNotification?apikey=" + apiPlatformApikey, JsonUtils.toJson(paramMap), headerMap);
        sysTradeLog.setParamData(resultStr);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        if (StrUtils.isNull(resultStr)) {
            msg.setFailMsg("调用e通获取告知结果信息失败，返回信息为空");
            return msg.msg();
        }
        Map<String, Object> resultAllMap = JsonUtils.json2Map(resultStr);
        String flag = (String)resultAllMap.get("flag");
        if (!"success".equals(flag)) {
            List<Map<String, String>> msgList = (List<Map<String, String>>) resultAllMap.get("msg");
            // On failure the response must carry a non-empty msg list; only the values of its
            // first entry are reported.
            String message = msgList.get(0).values().toString();
            msg.setFailMsg("调用e通获取告知结果信息失败,返回信息为：" + message);
            return msg.msg();
        }
        //解析结果并校验数据
        Return ret = Return.wrapperReturn(resultStr);
        Map<String, Object> dataTable = ret.getDataTable();
        List<Map<String, Object>> partyInfo = (List<Map<String, Object>>) dataTable.get("partyInfo");
        if (!CollectionUtils.isEmpty(partyInfo)) {
            List<PolPolicyOrderParty> partyList = dao.findAll(((PolPolicyOrderParty) PolPolicyOrderParty.n()
                    .where()
                    .addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
                    .addEq(PolPolicyOrderParty.PARTY_TYPE, "BBR")
                    .model()).setOrderBy(new Sort.Order[]{PolPolicyOrderParty.DISPLAY_ORDER.asc()}));
            Set<String> completePartySet = partyInfo.stream().map(v -> (String) v.get("party_uuid")).collect(Collectors.toSet());
            for (PolPolicyOrderParty party : partyList) {
                if (!completePartySet.contains(party.getPartyUuid())) {
                    msg.setFailMsg("被保人 " + party.getFullName() + " 需填写告知项");
                    return msg.msg();
                }
            }
        } else {
            msg.setFailMsg("请先填写被保人告知");
            return msg.msg();
        }
        return msg.msg();
    }
}
