/*
 * Maps a row of fm_rich_text, holding rich-text content with its title, form ID, rich ID and md5
 * string, to a chainable model whose setters store a value and record its column as changed in the
 * instance's Where. checkValue bounds formId, md5Str, richId and title by length; content has no
 * check there. Static Field constants pair property and column names for the setters, select and
 * ordering.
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
 * 表单富文本表(FM_RICH_TEXT)
 */
@Table(name = "fm_rich_text")
@SuppressWarnings("all")
public class FmRichText extends AbsModel {	

    public FmRichText() {
		super();
    }

    //*@param appendWhere 是否新建where对象
    public FmRichText(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Limits are 100 for formId and title, 255 for md5Str and 64 for richId, each compared with a
     * strict > against the trimStr result; a 64-character richId passes, while 65 fails and
     * reports [65]. No field is required here.
     */
    public Return checkValue() {
        Return ret = new Return();
	
	
		String formId = StrUtils.trimStr(this.formId);
		if (formId.length() > 100) {
			ret.setFailMsg("[表单ID]不能超过[100]位，实际为[" + formId.length()
					+ "]位");
		}
	
		String md5Str = StrUtils.trimStr(this.md5Str);
		if (md5Str.length() > 255) {
			ret.setFailMsg("[md5字符串]不能超过[255]位，实际为[" + md5Str.length()
					+ "]位");
		}
	
		String richId = StrUtils.trimStr(this.richId);
		if (richId.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为[" + richId.length()
					+ "]位");
		}
	
		String title = StrUtils.trimStr(this.title);
		if (title.length() > 100) {
			ret.setFailMsg("[富文本标题]不能超过[100]位，实际为[" + title.length()
					+ "]位");
		}
        return ret;
    }
    /**     
    * 表单富文本内容
    */ 
    @Column(name="content")
    @JsonProperty("content")
	private String content;							
    /**     
    * 表单ID
    */ 
    @Column(name="form_id")
    @JsonProperty("form_id")
	private String formId;							
    /**     
    * md5字符串
    */ 
    @Column(name="md5_str")
    @JsonProperty("md5_str")
	private String md5Str;							
    /**     
    * 富文本ID
    */ 
    @Column(name="rich_id")
    @JsonProperty("rich_id")
	private String richId;							
    /**     
    * 富文本标题
    */ 
    @Column(name="title")
    @JsonProperty("title")
	private String title;							

    public FmRichText setContent(String content) {
       this.content = content;
       // content is tracked as a changed column like the others, even though checkValue never
       // inspects it.
       this.where().setChangeColumn(CONTENT);
       return this;
    }

    public String getContent() {
        return content;
    }

    public FmRichText setFormId(String formId) {
       this.formId = formId;
       this.where().setChangeColumn(FORM_ID);
       return this;
    }

    public String getFormId() {
        return formId;
    }

    public FmRichText setMd5Str(String md5Str) {
       this.md5Str = md5Str;
       this.where().setChangeColumn(MD5_STR);
       return this;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public FmRichText setRichId(String richId) {
       this.richId = richId;
       this.where().setChangeColumn(RICH_ID);
       return this;
    }

    public String getRichId() {
        return richId;
    }

    public FmRichText setTitle(String title) {
       this.title = title;
       this.where().setChangeColumn(TITLE);
       return this;
    }

    public String getTitle() {
        return title;
    }



    /**
     * Returns FmRichText instead of the base type, so select(...).where() chains need no cast;
     * setOrderBy follows the same pattern.
     */
    @Override
    @JsonIgnore
    public FmRichText select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * Created per instance in the field initializer, after the AbsModel constructor has returned,
     * and skipped by both persistence mapping and JSON.
     */
    @Transient
    @JsonIgnore
    private Where<FmRichText> where = Where.getInstance(this);

    @JsonIgnore
    public Where<FmRichText> where() {
        return where;
    }


    @Transient
    @JsonIgnore
    private GroupBy<FmRichText> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<FmRichText> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public FmRichText setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    static public FmRichText n() {
        return new FmRichText();
    }

    /**
     * Static shortcut for the flag constructor, passing appendWhere through to AbsModel.
     */
    @JsonIgnore
    static public FmRichText n(boolean appendWhere){
        return new FmRichText(appendWhere);
    }

    @Transient
    static public final Field CONTENT = new Field("content", "content");
    @Transient
    static public final Field FORM_ID = new Field("formId", "form_id");
    @Transient
    static public final Field MD5_STR = new Field("md5Str", "md5_str");
    @Transient
    static public final Field RICH_ID = new Field("richId", "rich_id");
    @Transient
    static public final Field TITLE = new Field("title", "title");
}
