/*
 * Maps one row of qsn_paper_template, which ties a template code to a questionnaire through
 * paper_uuid, using the same chainable AbsModel pattern as QsnPaper. Each column setter stores its
 * value and records the column's static Field constant with the object's own Where. checkValue
 * runs all of its length and required checks into one Return. fmTemplate holds an attached
 * FmTemplate through a plain setter that records no column. select, where and setOrderBy return
 * this type for chaining, and only a no-argument n factory is provided.
 */
package com.jalnerix.base.model;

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

@Table(name = "qsn_paper_template")
public class QsnPaperTemplate extends AbsModel {

    /**
     * 模板编码
     */
    @Column(name = "template_id", insertable = true, updatable = true)
    @JsonProperty(value = "template_id")
    private String templateId;
    /**
     * 问卷uuid
     */
    @Column(name = "paper_uuid", insertable = true, updatable = true)
    @JsonProperty(value = "paper_uuid")
    private String paperUuid;
    /**
     * 使用场景
     */
    @Column(name = "use_scene", insertable = true, updatable = true)
    @JsonProperty(value = "use_scene")
    private String useScene;

    /**
     * 数补备注
     */
    @Column(name = "patch_memo", insertable = true, updatable = true)
    @JsonProperty(value = "patch_memo")
    private String patchMemo;

    private FmTemplate fmTemplate;

    @Transient
    @JsonIgnore
    private Where<QsnPaperTemplate> where = Where.getInstance(this);
    @Transient
    @JsonIgnore
    private GroupBy<QsnPaperTemplate> groupby = GroupBy.getInstance(this);


    public QsnPaperTemplate() {}

    public QsnPaperTemplate(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * templateId and paperUuid are required and limited to 32 characters. useScene allows 32 and
     * patchMemo allows 1024, and both may be absent. For example, a 40-character templateId yields
     * 40 > 32 and a message reporting 40. No check returns early, so every failing field is passed
     * to setFailMsg.
     */
    public Return checkValue() {
        Return ret = new Return();
        String tmpStr;
        tmpStr = StrUtils.trimStr(templateId);
        if (tmpStr.length() > 32) {
            ret.setFailMsg("[模板编码]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        if (StrUtils.isNull(templateId)) {
            ret.setFailMsg("[模板编码]不能为空");
        }
        tmpStr = StrUtils.trimStr(paperUuid);
        if (tmpStr.length() > 32) {
            ret.setFailMsg("[问卷uuid]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        if (StrUtils.isNull(paperUuid)) {
            ret.setFailMsg("[问卷uuid]不能为空");
        }
        tmpStr = StrUtils.trimStr(useScene);
        if (tmpStr.length() > 32) {
            ret.setFailMsg("[使用场景]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(patchMemo);
        if (tmpStr.length() > 1024) {
            ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + tmpStr.length() + "]位");
        }
        return ret;
    }

    /**
     * Stores the value, registers TEMPLATE_ID on the shared Where, and returns this for chaining.
     */
    public QsnPaperTemplate setTemplateId(String templateId) {
        this.templateId = templateId;
        where().setChangeColumn(TEMPLATE_ID);
        return this;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * paperUuid is the column shared with QsnPaper.paperUuid.
     */
    public QsnPaperTemplate setPaperUuid(String paperUuid) {
        this.paperUuid = paperUuid;
        where().setChangeColumn(PAPER_UUID);
        return this;
    }

    public String getPaperUuid() {
        return paperUuid;
    }

    public QsnPaperTemplate setUseScene(String useScene) {
        this.useScene = useScene;
        where().setChangeColumn(USE_SCENE);
        return this;
    }

    public String getUseScene() {
        return useScene;
    }

    public QsnPaperTemplate setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return patchMemo;
    }

    @Override
    @JsonIgnore
    public QsnPaperTemplate select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Override
    @JsonIgnore
    public Where<QsnPaperTemplate> where() {
        return where;
    }

    @JsonIgnore
    public GroupBy<QsnPaperTemplate> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public QsnPaperTemplate setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    public static QsnPaperTemplate n() {
        return new QsnPaperTemplate();
    }

    public FmTemplate getFmTemplate() {
        return fmTemplate;
    }

    public void setFmTemplate(FmTemplate fmTemplate) {
        this.fmTemplate = fmTemplate;
    }

    /**
     * Pairs each Java property name with its column name for setChangeColumn and select.
     */
    @Transient
    public static final Field TEMPLATE_ID = new Field("templateId", "template_id");
    @Transient
    public static final Field PAPER_UUID = new Field("paperUuid", "paper_uuid");
    @Transient
    public static final Field USE_SCENE = new Field("useScene", "use_scene");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
}
