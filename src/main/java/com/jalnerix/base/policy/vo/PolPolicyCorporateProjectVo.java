/*
 * Holds one corporate project policy record as a tree of plain values, with no logic of its own.
 * The top-level object groups nested static types: business source (with units, submitter and a
 * list of members), project team, a list of confirmations, and the policyholder with a project
 * leader. Lombok generates the getters, setters, equals, hashCode and toString for every type.
 * Jackson reads and writes the tree through those accessors, so JSON property names follow the
 * field names as written, including the underscore ones such as comname_level4. Rates, dates
 * inside Confirmation and code values stay Strings, so nothing here checks their format or range.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;
import java.util.List;

/**
 * Equality is by value over every field, and it reaches into each nested object through that
 * object's own generated equals and into lists through List.equals. Two records match only when
 * the whole tree matches, including list order, so reordering confirmations makes them unequal.
 * The two Date fields carry a yyyy-MM-dd JsonFormat, so Jackson writes only the calendar day and
 * drops the time. It formats in the mapper's time zone, which is UTC unless configured, so a time
 * close to midnight in another zone can be written as the neighbouring day. Reading the string
 * back gives midnight of that day. The raw List in ProjectTeam.handlerGroups has no element type,
 * so Jackson fills it with generic values such as maps for JSON objects, and callers must cast
 * them themselves.
 */
@Data
@EqualsAndHashCode
@ToString
public class PolPolicyCorporateProjectVo {
    /**
     * 业务来源基本信息
     */
    private ResourceBaseInfo resourceBaseInfo;

    /**
     * 项目编号
     */
    private String projectNo;

    /**
     * 项目团队信息
     */
    private ProjectTeam projectTeam;

    /**
     * 确认信息
     */
    private List<Confirmation> confirmations;

    /**
     * 投保人基本信息
     */
    private CustomerBaseInfo customerBaseInfo;

    /**
     * 抄单时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date commitDate;

    /**
     * 建单时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date createDate;

    /**
     * 业务来源基本信息
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class ResourceBaseInfo {
        /**
         * 业务员代码
         */
        private String intermediaryCode;

        /**
         * 业务员姓名
         */
        private String intermediaryName;

        /**
         * 差异化标志(1-专属品；2-集团内供)
         */
        private String saleType;

        /**
         * 个险提成比例
         */
        private String individualProportion;

        /**
         * 差异化标志中文解释
         */
        private String saleTypeName;

        /**
         * 简易团险提成比例
         */
        private String firmProportion;

        //业务来源单位信息
        private Units units;

        //业务提报人信息
        private Applicant applicant;

        //业务员信息
        private List<ResourceMemberInfo> resourceMemberInfos;

        /**
         * 级别 佣金与保费比  级别 , 佣金与保费比
         */
        private String commissionFeeRate;

        /**
         * 业务来源单位信息
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class Units {
            /**
             * 四级机构名称 ,
             */
            private String comname_level4;
            /**
             * 四级机构代码
             */
            private String comcode_level4;
            /**
             * 二级机构名称
             */
            private String comname_level2;
            /**
             * 二级机构代码
             */
            private String comcode_level2;
            /**
             * 五级机构名称
             */
            private String comname_level5;
            /**
             * 五级机构代码
             */
            private String comcode_level5;
            /**
             * 三级机构名称 ,
             */
            private String comname_level3;
            /**
             * 三级机构代码
             */
            private String comcode_level3;
        }

        /**
         * 业务提报人信息
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class Applicant {
            /**
             * 职级
             */
            private String duty;

            /**
             * 个险提成比例 与个险提成比例含义一样，但可优化至确认信息中
             */
            private String commissionIndividual;

            /**
             * 简易团险提成比例
             */
            private String commissionFirm;

            /**
             * 业务员姓名
             */
            private String username;

            /**
             * 业务员所在单位名称
             */
            private String comname;

            /**
             * 业务员工号
             */
            private String usercode;

            /**
             * 级别 佣金与保费比  级别 , 佣金与保费比
             */
            private String commissionFeeRateLeader;

            /**
             * 所属机构代码 与四级机构代码含义相同
             */
            private String comcode;
        }

        /**
         * 业务员信息
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class ResourceMemberInfo {
            /**
             * 四级机构名称 ,
             */
            private String comname_level4;
            /**
             * 四级机构代码
             */
            private String comcode_level4;
            /**
             * 二级机构名称
             */
            private String comname_level2;
            /**
             * 二级机构代码
             */
            private String comcode_level2;
            /**
             * 五级机构名称
             */
            private String comname_level5;
            /**
             * 五级机构代码
             */
            private String comcode_level5;
            /**
             * 三级机构名称 ,
             */
            private String comname_level3;
            /**
             * 三级机构代码
             */
            private String comcode_level3;
            /**
             * 职级
             */
            private String duty;
            /**
             * 特殊认定标识
             */
            private String specailFlag;
        }
    }

    /**
     * 项目团队信息
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class ProjectTeam {
        /**
         * 核心团队
         */
        private List handlerGroups;

        /**
         * 项目成员佣金与保费比
         */
        private String commissionFeeRateHandler;

        /**
         * 简易团险提成比例
         */
        private String commissionFirm;

        /**
         * 项目成员
         */
        private List<Handler> handlers;

        /**
         * 个险提成比例
         */
        private String commissionIndividual;

        /**
         * 项目成员
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class Handler {
            /**
             * 职级
             */
            private String duty;

            /**
             * 个险提成比例 与个险提成比例含义一样，但可优化至确认信息中
             */
            private String commissionIndividual;

            /**
             * 简易团险提成比例
             */
            private String commissionFirm;

            /**
             * 业务员姓名
             */
            private String username;

            /**
             * 业务员所在单位名称
             */
            private String comname;

            /**
             * 业务员工号
             */
            private String usercode;

            /**
             * 级别 佣金与保费比  级别 , 佣金与保费比
             */
            private String commissionFeeRateLeader;

            /**
             * 所属机构代码 与四级机构代码含义相同
             */
            private String comcode;
        }
    }

    /**
     * 确认信息
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class Confirmation {
        /**
         * 批准人
         */
        private Approve approve;

        /**
         * 批准日期
         */
        private String approveDate;

        /**
         * 批准团队
         */
        private String approveDept;

        /**
         * 是否已确认
         */
        private String approveConfir;

        /**
         * 批准说明
         */
        private String approveOpinion;

        /**
         * 批准人
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class Approve {
            /**
             * 职级
             */
            private String duty;

            /**
             * 个险提成比例 与个险提成比例含义一样，但可优化至确认信息中
             */
            private String commissionIndividual;

            /**
             * 简易团险提成比例
             */
            private String commissionFirm;

            /**
             * 业务员姓名
             */
            private String username;

            /**
             * 业务员所在单位名称
             */
            private String comname;

            /**
             * 业务员工号
             */
            private String usercode;

            /**
             * 级别 佣金与保费比  级别 , 佣金与保费比
             */
            private String commissionFeeRateLeader;

            /**
             * 所属机构代码 与四级机构代码含义相同
             */
            private String comcode;
        }
    }

    /**
     * 投保人基本信息
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class CustomerBaseInfo {
        /**
         * 证件类型(参考团单导入-证件类别代码)
         */
        private String idType;

        /**
         * 证件号码
         */
        private String idNumber;

        /**
         * 客户名称
         */
        private String customerName;

        /**
         * 行业(见(团单导入-行业类别代码))
         */
        private String profession;

        /**
         * 投保人风险编码
         */
        private String riskcode;

        /**
         * 业务年限（码表 1-0-2年以下  2-3-5-5年以下 3-610 -10年以下 4-11 11年以上)
         */
        private String serviceYear;

        /**
         * 隶属企业集团
         */
        private String companyName;

        /**
         * 团险业务覆核标志
         */
        private String isUnderwriteGroupMedical;

        /**
         * 部门(分支机构?)(code.group_dept_code)
         */
        private String department;

        /**
         * 项目负责人
         */
        private ProjectLeader projectLeader;

        /**
         * Holds the same eight fields, with the same names, as Handler, Approve and Applicant, but
         * it is a separate type. A JSON object shaped for any of them binds here, yet Lombok's
         * equals checks the class, so a ProjectLeader never equals a Handler that has identical
         * values. A change to this field set has to be repeated in the other three types if they
         * are meant to stay aligned.
         */
        @Data
        @EqualsAndHashCode
        @ToString
        public static class ProjectLeader {
            /**
             * 职级
             */
            private String duty;

            /**
             * 个险提成比例 与个险提成比例含义一样，但可优化至确认信息中
             */
            private String commissionIndividual;

            /**
             * 简易团险提成比例
             */
            private String commissionFirm;

            /**
             * 业务员姓名
             */
            private String username;

            /**
             * 业务员所在单位名称
             */
            private String comname;

            /**
             * 业务员工号
             */
            private String usercode;

            /**
             * 级别 佣金与保费比  级别 , 佣金与保费比
             */
            private String commissionFeeRateLeader;

            /**
             * 所属机构代码 与四级机构代码含义相同
             */
            private String comcode;
        }
    }

}
