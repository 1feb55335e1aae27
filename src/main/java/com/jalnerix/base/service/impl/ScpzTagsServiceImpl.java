/*
 * Maintains tags in scpz_tags, their links in scpz_material_tags_relation, and tag categories
 * stored as sys_enum rows of type tag_categories. Each method returns a ReturnMsg built from a
 * Return, stopping with a fail message at the first failed check. addTag and editTag both run
 * checkTag before writing, and checkTag may fill in the category on the object passed in. A tag
 * points to a category by enum_code in its tag_categories column, so delTagCategories refuses
 * while any tag still holds that code. Not-found cases come from the affected-row count of an
 * update or delete rather than from a prior read.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.service.ScpzTagsService;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.model.sys.SysEnum;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 标签（scpz_tags）与标签分类（sys_enum中enum_type为tag_categories的行，标签的tag_categories存分类编码）的维护
 */
@Service
public class ScpzTagsServiceImpl implements ScpzTagsService {

	/**
	 * Value of sys_enum.enum_type that marks a row as a tag category; every category query and
	 * write filters on it so enum rows of other types are not touched.
	 */
	private static final String TAG_CATEGORIES = "tag_categories";

	@Autowired
	AbsModelRepository dao;

	@Override
	public ReturnMsg addTag(ScpzTags scpzTags) {
		Return msg = new Return();
		// The id is generated before checkTag because the duplicate-name check excludes the tag's
		// own id; with a fresh id, any existing tag of the same name counts as a clash.
		scpzTags.setTagId(UUID.shortUUID());
		Return check = checkTag(scpzTags);
		if (!check.isSuccessflag()) {
			return check.msg();
		}
		dao.save(scpzTags);
		// The saved entity, including the generated id and any category filled in by checkTag, is
		// handed back to the caller.
		msg.setDataTable(scpzTags);
		return msg.setSuccessMsg(new Message("2010001", "新增成功")).msg();
	}

	/**
	 * 删除标签及其关联关系
	 */
	@Override
	@Transactional
	public ReturnMsg delTag(ScpzTags scpzTags) {
		Return msg = new Return();
		if (StrUtils.isNull(scpzTags.getTagId())) {
			return msg.setFailMsg("标签ID不能为空").msg();
		}
		// Relation rows go first so none is left pointing at the removed tag; both deletes run in
		// the transaction opened by @Transactional, so a runtime failure in the second rolls back
		// the first.
		dao.delete(ScpzMaterialTagsRelation.n().where().addEq(ScpzMaterialTagsRelation.TAG_ID, scpzTags.getTagId()).model());
		int n = dao.delete(ScpzTags.n().where().addEq(ScpzTags.TAG_ID, scpzTags.getTagId()).model());
		if (n == 0) {
			return msg.setFailMsg("标签不存在").msg();
		}
		return msg.setSuccessMsg(new Message("2010003", "删除成功")).msg();
	}

	@Override
	public ReturnMsg editTag(ScpzTags scpzTags) {
		Return msg = new Return();
		if (StrUtils.isNull(scpzTags.getTagId())) {
			return msg.setFailMsg("标签ID不能为空").msg();
		}
		// checkTag runs with the existing id here, so the tag's own current name does not count as
		// a duplicate of itself.
		Return check = checkTag(scpzTags);
		if (!check.isSuccessflag()) {
			return check.msg();
		}
		// Only name, category and patchMemo are set on the update model; the tag id goes into the
		// where clause to pick the row.
		ScpzTags tag = ScpzTags.n().setTagName(scpzTags.getTagName()).setTagCategories(scpzTags.getTagCategories())
				.setPatchMemo(scpzTags.getPatchMemo());
		tag.where().addEq(ScpzTags.TAG_ID, scpzTags.getTagId());
		// Zero affected rows is the only not-found signal; no separate existence read is done.
		if (dao.update(tag) == 0) {
			return msg.setFailMsg("标签不存在").msg();
		}
		return msg.setSuccessMsg(new Message("2010002", "更新成功")).msg();
	}

	/**
	 * 某个标签的关联关系，tagBelongs为标签归属，分页
	 */
	@Override
	public ReturnMsg queryTagRelationsList(String tagId, String tagBelongs) {
		Return msg = new Return();
		if (StrUtils.isNull(tagId)) {
			return msg.setFailMsg("标签ID不能为空").msg();
		}
		ScpzMaterialTagsRelation relation = ScpzMaterialTagsRelation.n();
		relation.where().addEq(ScpzMaterialTagsRelation.TAG_ID, tagId);
		// tagBelongs narrows the result only when given; otherwise every relation of the tag is
		// listed.
		if (!StrUtils.isNull(tagBelongs)) {
			relation.where().addEq(ScpzMaterialTagsRelation.TAG_BELONGS, tagBelongs);
		}
		relation.setOrderBy(ScpzMaterialTagsRelation.CRT_DATE.desc());
		// The second argument is true here, where the list is paged, and false in
		// queryTagRelationList, which returns every match.
		msg.setDataList(dao.findAll(relation, true), ScpzMaterialTagsRelation.class);
		return msg.setSuccessMsg(new Message("2010004", "查询成功")).msg();
	}

	/**
	 * 名称含tagName的标签的全部关联关系（带标签名称与分类），tagBelongs为标签归属
	 */
	@Override
	public ReturnMsg queryTagRelationList(String tagName, String tagBelongs) {
		Return msg = new Return();
		// Starting from where 1 = 1 lets each optional filter be appended as ' and ...' without
		// tracking whether it is the first condition.
		StringBuilder sql = new StringBuilder("select sm.relation_tab, sm.relation_field, sm.relation_fk, sm.tag_belongs, st.tag_id, st.tag_name, st.tag_categories"
				+ " from scpz_material_tags_relation sm join scpz_tags st on sm.tag_id = st.tag_id where 1 = 1");
		List<Object> param = new ArrayList<>();
		if (!StrUtils.isNull(tagName)) {
			// The value is bound as a parameter with % on both sides, so tagName matches anywhere
			// in the name; e.g. 'sale' matches 'presale'.
			sql.append(" and st.tag_name like ?");
			param.add("%" + tagName + "%");
		}
		if (!StrUtils.isNull(tagBelongs)) {
			sql.append(" and sm.tag_belongs = ?");
			param.add(tagBelongs);
		}
		// param holds the values in the same order as the ? placeholders appended above, and is
		// passed through dao.args as the query arguments.
		msg.setDataList(dao.findAll(sql.toString(), false, dao.args(param)));
		return msg.setSuccessMsg(new Message("2010004", "查询成功")).msg();
	}

	/**
	 * 名称含tagName的标签，创建时间倒序；dataTable的categories为全部标签分类
	 */
	@Override
	public ReturnMsg queryTagList(String tagName) {
		Return msg = new Return();
		ScpzTags scpzTags = ScpzTags.n();
		// Where-clause checking is turned off because every filter is optional and, without
		// tagName, the where clause stays empty and all tags are listed.
		scpzTags.where().setCheckWhere(false);
		if (!StrUtils.isNull(tagName)) {
			scpzTags.where().addLike(ScpzTags.TAG_NAME, tagName);
		}
		scpzTags.setOrderBy(ScpzTags.CRT_DATE.desc());
		msg.setDataList(dao.findAll(scpzTags), ScpzTags.class);
		Map<String, Object> data = new HashMap<>();
		// Categories are read in creation order and put under 'categories' in dataTable, next to
		// the tag list in dataList, so one call serves both.
		data.put("categories", dao.findAll(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).model()
				.setOrderBy(SysEnum.CRT_DATE.asc())));
		msg.setDataTable(data);
		return msg.setSuccessMsg(new Message("2010004", "查询成功")).msg();
	}

	/**
	 * 新增分类：enum_code为空时生成，名称不能重复
	 */
	@Override
	public ReturnMsg addTagCategories(SysEnum parentTag) {
		Return msg = new Return();
		if (StrUtils.isNull(parentTag.getEnumName())) {
			return msg.setFailMsg("标签分类名称不能为空").msg();
		}
		// Names must be unique among tag categories only; the same name under another enum type
		// does not clash.
		if (!dao.findAll(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).addEq(SysEnum.ENUM_NAME, parentTag.getEnumName()).model()).isEmpty()) {
			return msg.setFailMsg("标签分类名称已存在").msg();
		}
		// A missing code is generated and needs no uniqueness check; a code supplied by the caller
		// is checked against existing categories first.
		if (StrUtils.isNull(parentTag.getEnumCode())) {
			parentTag.setEnumCode(UUID.shortUUID());
		} else if (!dao.findAll(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).addEq(SysEnum.ENUM_CODE, parentTag.getEnumCode()).model()).isEmpty()) {
			return msg.setFailMsg("标签分类编码已存在").msg();
		}
		// The type is forced to tag_categories whatever the caller sent, so the new row is found
		// by the category queries.
		parentTag.setEnumType(TAG_CATEGORIES);
		dao.save(parentTag);
		msg.setDataTable(parentTag);
		return msg.setSuccessMsg(new Message("2010001", "新增成功")).msg();
	}

	/**
	 * 删除分类；分类下还有标签时不删
	 */
	@Override
	public ReturnMsg delTagCategories(SysEnum parentTag) {
		Return msg = new Return();
		if (StrUtils.isNull(parentTag.getEnumCode())) {
			return msg.setFailMsg("标签分类编码不能为空").msg();
		}
		// Finds any tag still holding this category code; e.g. two tags with code X block deleting
		// category X.
		if (!dao.findAll(ScpzTags.n().where().addEq(ScpzTags.TAG_CATEGORIES, parentTag.getEnumCode()).model()).isEmpty()) {
			return msg.setFailMsg("标签分类下还有标签，不能删除").msg();
		}
		// Both type and code are in the filter so only the category row is removed, not an enum
		// row of another type sharing the code.
		int n = dao.delete(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).addEq(SysEnum.ENUM_CODE, parentTag.getEnumCode()).model());
		if (n == 0) {
			return msg.setFailMsg("标签分类不存在").msg();
		}
		return msg.setSuccessMsg(new Message("2010003", "删除成功")).msg();
	}

	/**
	 * 修改分类名称
	 */
	@Override
	public ReturnMsg editTagCategories(SysEnum parentTag) {
		Return msg = new Return();
		if (StrUtils.isNull(parentTag.getEnumCode()) || StrUtils.isNull(parentTag.getEnumName())) {
			return msg.setFailMsg("标签分类编码和名称不能为空").msg();
		}
		// The duplicate-name check excludes the category being edited, so saving it with its
		// current name succeeds.
		if (!dao.findAll(SysEnum.n().where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).addEq(SysEnum.ENUM_NAME, parentTag.getEnumName())
				.addNotEq(SysEnum.ENUM_CODE, parentTag.getEnumCode()).model()).isEmpty()) {
			return msg.setFailMsg("标签分类名称已存在").msg();
		}
		// Only the name is set on the update model; the code, which tags refer to, serves just to
		// pick the row.
		SysEnum sysEnum = SysEnum.n().setEnumName(parentTag.getEnumName());
		sysEnum.where().addEq(SysEnum.ENUM_TYPE, TAG_CATEGORIES).addEq(SysEnum.ENUM_CODE, parentTag.getEnumCode());
		if (dao.update(sysEnum) == 0) {
			return msg.setFailMsg("标签分类不存在").msg();
		}
		return msg.setSuccessMsg(new Message("2010002", "更新成功")).msg();
	}

	/**
	 * 标签名称不能为空、不超过32字节、不与其他标签重名；分类为空时取 自定义标签
	 */
	private Return checkTag(ScpzTags scpzTags) {
		Return msg = new Return();
		String tagName = scpzTags.getTagName();
		if (StrUtils.isNull(tagName)) {
			return msg.setFailMsg("标签名称不能为空！");
		}
		// The limit is counted in UTF-8 bytes, not characters: 32 ASCII letters pass, but a CJK
		// character takes three bytes, so 10 of them (30 bytes) pass and 11 (33 bytes) fail.
		if (tagName.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 32) {
			return msg.setFailMsg("标签名称不能超32字符！");
		}
		// The default is written onto the passed object itself, so addTag and editTag save the
		// filled value.
		if (StrUtils.isNull(scpzTags.getTagCategories())) {
			scpzTags.setTagCategories("自定义标签");
		}
		// Excludes the tag's own id so editing without renaming passes; in addTag the id is new,
		// so any tag with this name is a clash.
		if (!dao.findAll(ScpzTags.n().where().addEq(ScpzTags.TAG_NAME, tagName).addNotEq(ScpzTags.TAG_ID, scpzTags.getTagId()).model()).isEmpty()) {
			return msg.setFailMsg("标签名称已存在，无需重复录入");
		}
		// When the checks above pass, the entity's own checkValue result becomes the result of
		// checkTag.
		return scpzTags.checkValue();
	}
}
