package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.eTong.ETongAddressVo;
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
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyTaxVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyVo;
import com.jalnerix.policy.model.PolCrsResult;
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
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Builds ETong policy view objects from the order, party, risk and corporate tables, reading
 * everything through the shared repository and writing nothing back.
 */
@Service
public class PolicyServiceImpl implements PolicyService {
	
	@Autowired
	private AbsModelRepository dao;
	
	/**
	 * 投保人/被保人/受益人/联系人基本信息
	 * @param polPolicyParty
	 * @param polOrderPartyDB
	 */
	public void packagePartyBasic(ETongPolPolicyPartyVo polPolicyParty,PolPolicyOrderParty polOrderPartyDB) {
		// The bulk copy brings over the audit and key fields too, so they are cleared right after
		// to keep order-side values out of the policy object.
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
		// The order uuid is cleared above and moved here into policyUuid, so on the policy side
		// the order is known only by that field.
		polPolicyParty.setPolicyUuid(polOrderPartyDB.getOrderUuid());
		polPolicyParty.setIsChinaTax(polOrderPartyDB.getTaxChina());
		polPolicyParty.setCustomerNo(polOrderPartyDB.getCustomerUuid());
		polPolicyParty.setAnswerPerson(polOrderPartyDB.getPartyUuid());
		//证件信息
		List<ETongPolPolicyPartyVo.Id> idList = new ArrayList<>();
		// The first ID is always added, even when its number is blank; IDs 2 and 3 are added only
		// when their number is present, and idOrder keeps each one's slot.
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
			// The address code field has a different name on the VO, so copyProperties cannot map
			// it and it is set by hand.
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
			// The VO spells these fields Contract, so they are copied one by one.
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
			// A tax slot is sent when either its country or its taxpayer number is set; the id
			// keeps the slot number, so slots 1 and 3 give ids "1" and "3".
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
			// First and family name are joined with "&", first name first, as in "A&B".
			polPolicyParty.setTaxpayerName(crsResultDB.getFirstName()+"&"+crsResultDB.getFamilyName());
			polPolicyParty.setTaxBirthdate(polOrderPartyDB.getBirthdate());
			polPolicyParty.setNoRegisterationReson(crsResultDB.getReason());
			polPolicyParty.setNoRegisterationResonInfo(crsResultDB.getReasondescribe());
		}
		// Always set, so a party without a CRS row gets an empty tax list, not null.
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
		order.setOrderUuid(orderUuid);
		order.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);
		PolPolicyOrder orderDB = dao.findOne(order);
		ETongPolPolicyVo policyVo = new ETongPolPolicyVo();
		// Expects an order row for orderUuid; orderDB is used without a null check.
		BeanUtils.copyProperties(orderDB, policyVo);
		// Every policy built here gets a KPI ratio of 100 and no premium split.
		policyVo.setKpiRatio(100);
		policyVo.setPremiumDivide("N");
		policyVo.setPolicyCreateTime(orderDB.getCrtDate());
		policyVo.setPolicyInputType(orderDB.getPolicyInputType());
		policyVo.setAgentCode(orderDB.getAgentId());
		policyVo.setIsMultiMainRisk(orderDB.getIsMultiMainRisk());
		//保单通知类型
		if(!StrUtils.isNull(orderDB.getCaseUuid())) {
			// Orders linked to a case get an empty notify type; all others use informConfig.
			policyVo.setNotifyType("");
		}else {
			policyVo.setNotifyType("informConfig");
		}
		//保单对公关联信息
		ETongPolPolicyCorporateProjectVo projectVo = packageCorporateProject(orderUuid);
		// Only orders with a corporate project row get the corporate block.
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
		
		// The flag is "Y" when any main risk marks the proposer as spouse, else empty.
		List<PolPolicyRisk> spouseRisk = riskList.stream().filter(p->"Y".equals(p.getIsProposerSpouse())).collect(Collectors.toList());
		policyVo.setIsProposerSpouse(!CollectionUtils.isEmpty(spouseRisk)?"Y":"");
		List<PolPolicyRisk> rejectRisk = spouseRisk.stream().filter(p->!StrUtils.isNull(p.getRejectProposerReason())).collect(Collectors.toList());
		// The reject reason is copied only when every spouse risk has one, and then the first
		// risk's reason is used.
		if(!CollectionUtils.isEmpty(rejectRisk)&&spouseRisk.size()==rejectRisk.size()) {

			policyVo.setRejectProposerReason(rejectRisk.get(0).getRejectProposerReason());
		}
		
		return policyVo;
	}

	//根据主险的投保类型确定保单的投保类型
	public String getInsureType(List<PolPolicyRisk> riskList){
		// Filters to main risks again, so callers may pass a mixed risk list.
		riskList = riskList.stream().filter(p->"M".equals(p.getRiskType())).collect(Collectors.toList());
		List<String> insureTypes = riskList.stream().map(PolPolicyRisk::getInsureType).collect(Collectors.toList());
		// A single main risk gives its own type, unless it is PZJG. Example: ["TX"] gives TX, but
		// ["PZJG"] falls through and gives CQ. An empty list also ends in CQ.
		if(insureTypes.size() == 1 && !insureTypes.contains("PZJG")){
			return insureTypes.get(0);
		}
		// With several main risks, TX wins over FZSJ, FZSJ wins over PZJG, and anything else gives
		// CQ.
		if(insureTypes.contains("TX")){
			return "TX";
		}else{
			if(insureTypes.contains("FZSJ")){
				return "FZSJ";
			}
			if(insureTypes.contains("PZJG")){
				// PZJG counts only when one risk code appears on more than one main risk. Example:
				// two PZJG risks with code A give PZJG; codes A and B give CQ.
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
		PolPolicyCorporateProject projectDB = new PolPolicyCorporateProject();
		projectDB.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
		projectDB = dao.findOne(projectDB);
		// A null return tells the caller to leave the corporate block unset.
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
		// Expects a resource row, and likewise team and customer rows below, whenever the project
		// row exists.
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
		// The company row is optional; without it an empty company object is still attached.
		if(companyDB != null) {
			BeanUtils.copyProperties(companyDB, companyVo);
		}
		projectVo.setCompany(companyVo);
		//VX信息表
		PolPolicyCorporateVxgroup vxgroup = new PolPolicyCorporateVxgroup();
		vxgroup.where().addEq(PolPolicyCorporateVxgroup.ORDER_UUID, orderUuid);
		PolPolicyCorporateVxgroup vxgroupDB = dao.findOne(vxgroup);
		ETongPolPolicyCorporateVxgroupVo corporateVxgroupVo = new ETongPolPolicyCorporateVxgroupVo();
		// The vxgroup row is optional; without it an empty object is still attached.
		if(vxgroupDB != null) {
			BeanUtils.copyProperties(vxgroupDB, corporateVxgroupVo);
		}
		projectVo.setVxGroupInfo(corporateVxgroupVo);
		return projectVo;
	}
	

	//根据机构代码取地区编码
	public String getRegion(String organid) {
		// organid must be non-null and at least 5 characters long, or the substrings here and
		// below throw.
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
		// Codes 90 to 94 are remapped to the code of another province. When specilRegion is also
		// set, that fixed code is what gets returned.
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
			// No fixed region is set here or for 94 and 87, so the result is built from the
			// remapped province code.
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
		// Province code, then characters 3 and 4 of organid, then "00". Example: "4401055" gives
		// "44" + "10" + "00" = "441000"; "9401055" gives "441000" too.
		String defaultRegion = provinceCode + organid.substring(3, 5) + "00";
		Ulog.info(defaultRegion);
		// A fixed region from the switch wins; otherwise the built default is returned.
		String region = !StrUtils.isNull(specilRegion) ? specilRegion : defaultRegion;
		return region;
	}
		
		

}
