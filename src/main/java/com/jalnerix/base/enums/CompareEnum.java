/*
 * Fixed code tables for version comparison: Status marks a difference, and Tag names the compared
 * object by the table it is stored in. Each constant's code and description are set once at
 * construction, and neither enum has setters.
 */
package com.jalnerix.base.enums;

/**
 * 版本比较用到的差异状态与比较对象
 */
public class CompareEnum {

	public static enum Status{//差异状态
		A("A", "新增"),
		D("D", "删除"),
		M("M", "修改");

		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public String getDesc() {
			return desc;
		}
		private Status(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
	}

	public static enum Tag{//比较对象，type为对象所在的表
		FM_FLOW("fm_flow", "流程"),
		FM_NODE("fm_node", "流程节点"),
		FM_ROUTER("fm_router", "连接线"),
		FM_TEMPLATE_ATTRIBUTES("fm_template_attributes", "组件"),
		DSN_RULES("dsn_rules", "规则");

		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public String getDesc() {
			return desc;
		}
		private Tag(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
	}
}
