/*
 * Fixed string codes shared by the policy services. Each nested enum holds one final string, set
 * at construction and read through getType. None has a setter, so these codes cannot change at
 * runtime, and a stored code may differ from its constant name.
 */
package com.jalnerix.base.enums;

/**
 * Codes of the policy part: party, risk, image and pay types, and the codes written to
 * sys_trade_log for each e-Tong call (interface, system, request/response).
 */
public class SmsEnum {

	/** 当事人类型：投保人、被保险人、受益人 */
	public enum PartyType {
		/**
		 * packageTpolPolicyParty queries parties by the TBR and BBR codes and finds beneficiary
		 * relations by the BBR and SYR codes.
		 */
		TBR("TBR"), BBR("BBR"), SYR("SYR");
		private final String type;
		PartyType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 险种类型：投保单(产品包)、主险、附加险、豁免/加费 */
	public enum RiskType {
		/**
		 * When the order is sent, P and W risks are left out of an insured's own risk list, and W
		 * rows are attached under their parent risk instead.
		 */
		P("P"), M("M"), A("A"), W("W");
		private final String type;
		RiskType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 影像类型：证件、人脸识别、新增证件照、其他 */
	public enum ImageType {
		/**
		 * Before re-saving a party, saveOrUpdateParty deletes only its ZJ, RRAK and XZZA images,
		 * so images of any other type, QT among them, survive.
		 */
		ZJ("01"), RRAK("RRAK"), XZZA("XZZA"), QT("26");
		private final String type;
		ImageType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 影像明细类型：投被保人放弃指定受益人 */
	public enum ImageDetailType {
		IMAGEDETAILTYPE11("2692");
		private final String type;
		ImageDetailType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 支付类型：首期 */
	public enum PayType {
		/**
		 * saveOrUpdatePay stamps every pay row it saves with FST.
		 */
		FST("FST");
		private final String type;
		PayType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 保单流程类型：家庭单 */
	public enum PolicyFlowType {
		FAMILY("family");
		private final String type;
		PolicyFlowType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 关系类型：被保险人-受益人 */
	public enum RelationType {
		BBR_SYR("BBR_SYR");
		private final String type;
		RelationType(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 对接接口编号（sys_trade_log.interface_no） */
	public enum abutmentInterface {
		/**
		 * A remote call is logged as a request row and a response row under one of these interface
		 * numbers. Both rows share one transNo because the same log object is reused.
		 */
		abutmentBDXZ("abutmentBDXZ"), abutmentEBCBD("abutmentEBCBD"), abutmentEFXJG("abutmentEFXJG"),
		abutmentEYHB("abutmentEYHB"), abutmentInformResult("abutmentInformResult");
		private final String type;
		abutmentInterface(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 对接系统编号（sys_trade_log.system_no） */
	public enum callSystem {
		SystemeTong("eTong");
		private final String type;
		callSystem(String type) { this.type = type; }
		public String getType() { return type; }
	}

	/** 参数类型：请求、返回（sys_trade_log.param_type） */
	public enum paramType {
		/**
		 * The req row is written before the remote call and the res row after it.
		 */
		paramTypeReq("req"), paramTypeRes("res");
		private final String type;
		paramType(String type) { this.type = type; }
		public String getType() { return type; }
	}
}
