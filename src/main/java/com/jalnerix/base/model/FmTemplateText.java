/*
 * Models the fm_template_text table, which holds rich-text content keyed by attrId along with a
 * patch memo. Each setter stores its value and marks its column as changed on the per-instance
 * Where, which later query and update calls rely on. checkValue requires both attrId and
 * textContent, limits the length of attrId and patchMemo, and reports each failure through one
 * Return.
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

/**
 * 富文本。
 */
@Table(name = "fm_template_text")
public class FmTemplateText extends AbsModel {
	public FmTemplateText() {
	}

	/**
	 * Passes appendWhere to AbsModel unchanged.
	 */
	public FmTemplateText(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 数据校验  
	 */
	public Return checkValue() {
		// Every check writes to the same Return and none returns early.
		Return ret = new Return();
		// attrId is limited to 32 characters after trimming and must also be non-empty; a
		// 33-character id, for example, yields the message ending 实际为[33]位.
		String attrId = StrUtils.trimStr(this.attrId);
		if (attrId.length() > 32)
			ret.setFailMsg("[富文本编码]不能超过[32]位，实际为[" + attrId.length() + "]位");
		if (StrUtils.isNull(this.attrId))
			ret.setFailMsg("[富文本编码]不能为空");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024)
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		// textContent is only checked for emptiness, because no length limit is applied to it.
		if (StrUtils.isNull(textContent))
			ret.setFailMsg("[富文本内容]不能为空");
		return ret;
	}

	/**
	 * 富文本编码
	 */
	@Column(name = "attr_id")
	@JsonProperty("attr_id")
	private String attrId;

	public FmTemplateText setAttrId(String attrId) {
		this.attrId = attrId;
		where().setChangeColumn(ATTR_ID);
		return this;
	}

	public String getAttrId() {
		return attrId;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	public FmTemplateText setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 富文本内容
	 */
	@Column(name = "text_content")
	@JsonProperty("text_content")
	private String textContent;

	/**
	 * Marks TEXT_CONTENT as changed; writing the field directly would leave that column unflagged.
	 */
	public FmTemplateText setTextContent(String textContent) {
		this.textContent = textContent;
		where().setChangeColumn(TEXT_CONTENT);
		return this;
	}

	public String getTextContent() {
		return textContent;
	}

	@Override
	@JsonIgnore
	public FmTemplateText select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * Per-instance Where fed by the setters' change marks and excluded from JSON.
	 */
	@Transient
	@JsonIgnore
	private Where<FmTemplateText> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmTemplateText> where() {
		return where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<FmTemplateText> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmTemplateText> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public FmTemplateText setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-argument constructor, used to start fluent chains.
	 */
	@JsonIgnore
	public static FmTemplateText n() {
		return new FmTemplateText();
	}

	@Transient
	public static final Field ATTR_ID = new Field("attrId", "attr_id");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field TEXT_CONTENT = new Field("textContent", "text_content");

}
