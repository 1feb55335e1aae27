/*
 * Maps a row of fm_agent_organ_config onto an AbsModel that also serves as a query builder; a row
 * holds an agent code and name plus channel and organization codes and names. Each fluent setter
 * stores its value and registers the matching static Field with this instance's Where, so the
 * Where accumulates one changed-column mark per setter call. select, setOrderBy, where() and
 * groupBy() return this object or its bound helpers, so calls can chain from n(). checkValue is a
 * separate, explicit step that inspects current field values and reports length and required-field
 * breaches through a Return.
 */
package com.jalnerix.flow.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * AgentOrganConfig_代理人机构配置
 */
@Table(name = "fm_agent_organ_config")
public class FmAgentOrganConfig extends AbsModel {

    /** 默认构造函数 */
    public FmAgentOrganConfig() {}

    /**
     * Forwards appendWhere unchanged to the AbsModel constructor; this class only offers the flag
     * through the constructor, with no matching n(boolean) factory.
     */
    public FmAgentOrganConfig(boolean appendWhere) {
        super(appendWhere);
    }

    /** 初始化数据验证 */
    public Return checkValue() {
        // A single Return collects every breach, and checks keep running after a failure, so
        // setFailMsg may be called several times on the same object, in field order.
        Return ret = new Return();
        // Length is measured on the StrUtils.trimStr result. For example, a 300-character code
        // fails the 255 limit and produces a message reporting 300.
        String agentCode = StrUtils.trimStr(this.agentCode);
        if (agentCode.length() > 255) {
            ret.setFailMsg("[互联网平台工号]不能超过[255]位，实际为[" + agentCode.length() + "]位");
        }
        // The required test uses the raw field, not the trimmed copy. Only agentCode and agentName
        // are tested for emptiness here, while the channel, organ and memo fields are checked for
        // length alone.
        if (StrUtils.isNull(this.agentCode)) {
            ret.setFailMsg("[互联网平台工号]不能为空");
        }

        String agentName = StrUtils.trimStr(this.agentName);
        if (agentName.length() > 255) {
            ret.setFailMsg("[互联网平台代理人姓名]不能超过[255]位，实际为[" + agentName.length() + "]位");
        }
        if (StrUtils.isNull(this.agentName)) {
            ret.setFailMsg("[互联网平台代理人姓名]不能为空");
        }

        String channelName = StrUtils.trimStr(this.channelName);
        if (channelName.length() > 255) {
            ret.setFailMsg("[渠道名称]不能超过[255]位，实际为[" + channelName.length() + "]位");
        }

        String channelNo = StrUtils.trimStr(this.channelNo);
        if (channelNo.length() > 255) {
            ret.setFailMsg("[渠道编码]不能超过[255]位，实际为[" + channelNo.length() + "]位");
        }

        String organId = StrUtils.trimStr(this.organId);
        if (organId.length() > 255) {
            ret.setFailMsg("[机构编码]不能超过[255]位，实际为[" + organId.length() + "]位");
        }

        String organName = StrUtils.trimStr(this.organName);
        if (organName.length() > 255) {
            ret.setFailMsg("[机构名称]不能超过[255]位，实际为[" + organName.length() + "]位");
        }

        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // patchMemo allows 2048 characters, the only limit in this method other than 255.
        if (patchMemo.length() > 2048) {
            ret.setFailMsg("[数补备注]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
        }
        return ret;
    }

    /** 互联网平台工号 */
    @Column(name = "agent_code")
    @JsonProperty("agent_code")
    private String agentCode;

    /**
     * Besides assigning, the setter marks AGENT_CODE as changed in this instance's Where, and
     * every setter below does the same for its own column. Assigning the field directly skips that
     * mark.
     */
    public FmAgentOrganConfig setAgentCode(String agentCode) {
        this.agentCode = agentCode;
        where().setChangeColumn(AGENT_CODE);
        return this;
    }

    public String getAgentCode() {
        return agentCode;
    }

    /** 互联网平台代理人姓名 */
    @Column(name = "agent_name")
    @JsonProperty("agent_name")
    private String agentName;

    public FmAgentOrganConfig setAgentName(String agentName) {
        this.agentName = agentName;
        where().setChangeColumn(AGENT_NAME);
        return this;
    }

    public String getAgentName() {
        return agentName;
    }

    /** 渠道名称 */
    @Column(name = "channel_name")
    @JsonProperty("channel_name")
    private String channelName;

    public FmAgentOrganConfig setChannelName(String channelName) {
        this.channelName = channelName;
        where().setChangeColumn(CHANNEL_NAME);
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    /** 渠道编码 */
    @Column(name = "channel_no")
    @JsonProperty("channel_no")
    private String channelNo;

    public FmAgentOrganConfig setChannelNo(String channelNo) {
        this.channelNo = channelNo;
        where().setChangeColumn(CHANNEL_NO);
        return this;
    }

    public String getChannelNo() {
        return channelNo;
    }

    /** 机构编码 */
    @Column(name = "organ_id")
    @JsonProperty("organ_id")
    private String organId;

    public FmAgentOrganConfig setOrganId(String organId) {
        this.organId = organId;
        where().setChangeColumn(ORGAN_ID);
        return this;
    }

    public String getOrganId() {
        return organId;
    }

    /** 机构名称 */
    @Column(name = "organ_name")
    @JsonProperty("organ_name")
    private String organName;

    public FmAgentOrganConfig setOrganName(String organName) {
        this.organName = organName;
        where().setChangeColumn(ORGAN_NAME);
        return this;
    }

    public String getOrganName() {
        return organName;
    }

    /** 数补备注 */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    public FmAgentOrganConfig setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return patchMemo;
    }

    /** 设置返回字段 */
    @Override
    @JsonIgnore
    public FmAgentOrganConfig select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<FmAgentOrganConfig> where = Where.getInstance(this);

    /** 查询条件参数 */
    @Override
    @JsonIgnore
    public Where<FmAgentOrganConfig> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<FmAgentOrganConfig> groupby = GroupBy.getInstance(this);

    /** 分组及having参数返回 */
    @JsonIgnore
    public GroupBy<FmAgentOrganConfig> groupBy() {
        return groupby;
    }

    /** 查询结果排序 */
    @Override
    @JsonIgnore
    public FmAgentOrganConfig setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Shorthand for the no-arg constructor to start a fluent chain, e.g.
     * FmAgentOrganConfig.n().setAgentCode(code).setOrganId(id), where each setter returns the same
     * object.
     */
    @JsonIgnore
    public static FmAgentOrganConfig n() {
        return new FmAgentOrganConfig();
    }

    /** agent_code 互联网平台工号 */
    @Transient
    public static final Field AGENT_CODE = new Field("agentCode", "agent_code");
    /** agent_name 互联网平台代理人姓名 */
    @Transient
    public static final Field AGENT_NAME = new Field("agentName", "agent_name");
    /** channel_name 渠道名称 */
    @Transient
    public static final Field CHANNEL_NAME = new Field("channelName", "channel_name");
    /** channel_no 渠道编码 */
    @Transient
    public static final Field CHANNEL_NO = new Field("channelNo", "channel_no");
    /** organ_id 机构编码 */
    @Transient
    public static final Field ORGAN_ID = new Field("organId", "organ_id");
    /** organ_name 机构名称 */
    @Transient
    public static final Field ORGAN_NAME = new Field("organName", "organ_name");
    /** patch_memo 数补备注 */
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

}
