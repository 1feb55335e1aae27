/*
 * Keeps question records (name, answer, display order) and their tag links in a shared link table,
 * where this code's links are told apart by relation_tab "wt_issue" and relation_field
 * "issue_uuid". Listing first runs queryTagsRelation, then uses the returned links both to limit
 * which issue uuids are read and to attach tag rows to each returned issue. Insert, update, move
 * and delete all pass through updateDisplayorder, which shifts neighbouring rows one step so
 * display orders stay a gapless run starting at 1. Binding tags replaces an issue's links by
 * deleting them and then inserting one row per tag id.
 */
package com.jalnerix.issue.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.param.AddScpzMaterialTagsRelationParam;
import com.jalnerix.issue.param.DeleteWtIssueParam;
import com.jalnerix.issue.param.QueryWtIssueParam;
import com.jalnerix.issue.service.IWtIssueService;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class WtIssueServiceImpl implements IWtIssueService {

	/**
	 * The one repository behind every read and write here, used both with model objects carrying
	 * where clauses and with raw SQL plus an argument list.
	 */
	@Autowired
	AbsModelRepository dao;

	// 定义关联表
	private static final String relation_tab = "wt_issue";
	// 定义关联字段
	private static final String relation_field = "issue_uuid";

	/**
	 * Lists issues by optional name pattern and tag ids and attaches each issue's tag links. The
	 * tag query runs even when no tag ids are given; with an empty tag list it returns every link
	 * for the given tagBelongs, and those links are then used only for attaching tags, not for
	 * filtering.
	 */
	@Override
	public ReturnMsg queryWtIssueList(QueryWtIssueParam queryWtIssueParam) {
		Return msg = new Return();
		QueryTagsRelationParam tag = new QueryTagsRelationParam();
		tag.setRelationTab(relation_tab);
		tag.setRelationField(relation_field);
		tag.setTagBelongs(queryWtIssueParam.getTagBelongs());
		tag.setTagsId(queryWtIssueParam.getTagIds());
		ReturnMsg msgTag = queryTagsRelation(tag);
		// 获取数据
		List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
		List<String> idList = null;
		Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<String, List<QueryTagsRelationReturn>>();
		// 判断有查询标签的条件
		if (CollectionUtils.isNotEmpty(tagsList)) {
			// An issue with several matching links appears several times in idList. For example,
			// links (A,t1), (A,t2), (B,t1) give idList [A, A, B] and a map with A→2 rows and B→1
			// row.
			idList = tagsList.stream().map(t -> t.getRelationFk()).collect(Collectors.toList());
			listMaps = tagsList.stream()
					.collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
		}

		// 创建模型对象
		WtIssue wtIssue = new WtIssue();
		if (!StrUtils.isNull(queryWtIssueParam.getIssueName())) {
			wtIssue.where().addLike(WtIssue.ISSUE_NAME, queryWtIssueParam.getIssueName());
		}
		if (CollectionUtils.isNotEmpty(queryWtIssueParam.getTagIds())) {
			// 勾选标签查询结果为0条数据
			if (CollectionUtils.isEmpty(idList)) {
				List<WtIssue> wtIssueList = new ArrayList<WtIssue>();
				msg.setSuccessMsg(new Message("2010004", "查询成功"));
				msg.setDataList(wtIssueList, WtIssue.class);
				return msg.msg();
			}
			wtIssue.where().addIn(WtIssue.ISSUE_UUID, idList);
		}
		// Only rows whose data_flag is 1 are listed; ordering is by display_order ascending.
		wtIssue.where().addEq(WtIssue.DATA_FLAG, 1);
		// 排序
		wtIssue.setOrderBy(WtIssue.DISPLAY_ORDER.asc());

		// 定义一个变量用来存放结果
		List<WtIssue> mapList = new ArrayList<>();
		// 是否全查 Y是不分页 其他是分页
		String allFlag = queryWtIssueParam.getAllFlag();
		// Any value other than "Y", including null or empty, takes this branch, which by the
		// comment above is the paged read.
		if (StrUtils.isNull(allFlag) || !"Y".equals(allFlag)) {
			mapList = dao.findAll(wtIssue, true);
		} else {
			mapList = dao.findAll(wtIssue, false);
		}
		// The lambda needs an effectively final variable because listMaps may be reassigned above.
		final Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;
		mapList.stream().forEach(o -> {
			// Issues with no links in the map keep whatever tags they were loaded with.
			if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getIssueUuid()))) {
				o.setTags(finalListMaps.get(o.getIssueUuid()));
			}
		});
		msg.setDataList(mapList, WtIssue.class);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * For each row holding a comma-separated tag_ids string, loads each tag with its own findOne
	 * call and stores the list under "tags". For example, "a,b" gives two lookups. The parts are
	 * not trimmed, so "a, b" looks up " b".
	 */
	private void setTagIds(List<Map<String, Object>> mapList) {
		mapList.stream().forEach(o -> {
			if (!StrUtils.isNull(o.get("tag_ids"))) {
				List<String> tags = Arrays.asList(String.valueOf(o.get("tag_ids")).split(","));
				List<ScpzTags> maps = new ArrayList<>();
				tags.stream().forEach(i -> {
					ScpzTags scpzTags = (ScpzTags) dao.findOne(ScpzTags.n().where().addEq(ScpzTags.TAG_ID, i).model());
					maps.add(scpzTags);
				});
				o.put("tags", maps);
			}
		});
	}

	/**
	 * Rejects blank name, answer or order. It then appends the new row after the current last one
	 * and moves it to the requested position, so updateDisplayorder can shift the rows in between.
	 */
	@Override
	public ReturnMsg insertWtIssue(WtIssue wtIssue) {
		Return msg = new Return();
		// 非空校验
		if (StrUtils.isNull(wtIssue.getIssueName())) {
			msg.setFailMsg("问题名称不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getAnser())) {
			msg.setFailMsg("问题答案不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getDisplayOrder())) {
			msg.setFailMsg("问题序号不能为空！");
			return msg.msg();
		}

		WtIssue issue01 = new WtIssue();
		issue01.where().addIsNotNull(WtIssue.DISPLAY_ORDER);
		issue01.groupBy().max(WtIssue.DISPLAY_ORDER);
		// The grouped max comes back as the extra property "max_display_order". When no row has an
		// order, it is null or empty and the start value stays 0.
		WtIssue maxIssue = (WtIssue) dao.findOne(issue01);
		int maxDisplayOrder = 0;
		if (!StrUtils.isNull(maxIssue.getOtherProperty("max_display_order"))
				&& !maxIssue.getOtherProperty("max_display_order").equals("")) {
			maxDisplayOrder = Integer.parseInt(maxIssue.getOtherProperty("max_display_order").toString());
		} else {
			maxDisplayOrder = 0;
		}

		// The requested position is kept aside, because the row is first saved at the end and only
		// moved afterwards.
		int finalDisplayOrder = wtIssue.getDisplayOrder();
		// 新增问题
		WtIssue issue02 = new WtIssue();
		// Example: max 5 and requested 2. The row is saved at 6, then updateDisplayorder moves
		// rows 5..2 to 6..3 and sets this row to 2.
		issue02.setDisplayOrder(maxDisplayOrder + 1);
		String uUid = UUID.shortUUID();
		issue02.setIssueUuid(uUid);
		issue02.setIssueName(wtIssue.getIssueName());
		issue02.setAnser(wtIssue.getAnser());
		dao.save(issue02);
		// 为新增的问题设置序号
		issue02.setDisplayOrder(finalDisplayOrder);
		updateDisplayorder(issue02);

		msg.setSuccessMsg(new Message("2010001", "新增成功"));
		WtIssue wtIssue03 = new WtIssue();
		wtIssue03.where().addEq(WtIssue.ISSUE_UUID, uUid);
		// The row is re-read by its new uuid so the response carries the stored values, including
		// the final order.
		WtIssue issue04 = (WtIssue) dao.findOne(wtIssue03);
		msg.setDataTable(new Object[] { issue04 });
		return msg.msg();
	}

	/**
	 * Every tag id and the issue are checked before anything is deleted, so one unknown id leaves
	 * the existing links untouched.
	 */
	@Override
	public ReturnMsg addScpzMaterialTagsRelation(AddScpzMaterialTagsRelationParam add) {
		Return msg = new Return();
		if (add == null) {
			msg.setFailMsg("数据传输为空!");
			return msg.msg();
		}
		if (StrUtils.isNull(add.getIssueUuid())) {
			msg.setFailMsg("问题id不能为空！");
			return msg.msg();
		}
		WtIssue wtIssue = new WtIssue();
		wtIssue.where().addEq(WtIssue.ISSUE_UUID, add.getIssueUuid());
		WtIssue issue = (WtIssue) dao.findOne(wtIssue);
		if (ObjectUtils.isEmpty(issue)) {
			msg.setFailMsg("问题id:" + add.getIssueUuid() + "不存在");
			return msg.msg();
		}
		for (String tagsId : add.getTagsId()) {
			if (StrUtils.isNull(tagsId)) {
				msg.setFailMsg("标签ID不能为空！");
				return msg.msg();
			}
			ScpzTags checkTags = new ScpzTags();
			checkTags.where().addEq(ScpzTags.TAG_ID, tagsId);
			if (dao.findAll(checkTags).isEmpty()) {
				msg.setFailMsg("标签id:" + tagsId + "不存在");
				return msg.msg();
			}
		}
		// 查询关联表是否存在
		ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
		scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getIssueUuid());
		scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relation_field);
		scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relation_tab);
		List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
		// 如果存在出现新增则先删除所有问题跟标签的绑定
		if (!scpzMaterialTagsRelationList.isEmpty() && scpzMaterialTagsRelationList.size() > 0) {
			dao.delete(ScpzMaterialTagsRelation.n().where()
					.addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getIssueUuid())
					.addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relation_field)
					.addEq(ScpzMaterialTagsRelation.RELATION_TAB, relation_tab).model());
		}
		// 先删除后新增
		// 每个标签ID已在删除前校验
		for (String tagsId : add.getTagsId()) {
			// One link row per listed id, each with a fresh short UUID and the request's
			// tagBelongs. A repeated id gives repeated rows.
			ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
			String uUid = UUID.shortUUID();
			scpzMaterialTagsRelation.setRelationFk(add.getIssueUuid());
			scpzMaterialTagsRelation.setTagId(tagsId);
			scpzMaterialTagsRelation.setRelationUuid(uUid);
			scpzMaterialTagsRelation.setRelationTab(relation_tab);
			scpzMaterialTagsRelation.setRelationField(relation_field);
			scpzMaterialTagsRelation.setTagBelongs(add.getTagBelongs());
			dao.save(scpzMaterialTagsRelation);
		}
		return msg.msg();
	}

	/**
	 * First drops the tag links of every listed uuid, then removes the issues one by one, each
	 * moved to the last position first so later orders close up.
	 */
	@Override
	public ReturnMsg deleteWtIssue(DeleteWtIssueParam deleteWtIssueParam) {
		Return msg = new Return();
		if (ObjectUtil.isEmpty(deleteWtIssueParam.getIssueUuids())) {
			return msg.setFailMsg("流程uuid不能为空").msg();
		}
		// 删除问题与标签的关联
		for (String issue : deleteWtIssueParam.getIssueUuids()) {
			ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
			scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, issue);
			scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relation_field);
			scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relation_tab);
			List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
			// 如果存在则删除问题跟标签的绑定
			if (!scpzMaterialTagsRelationList.isEmpty() && scpzMaterialTagsRelationList.size() > 0) {
				dao.delete(ScpzMaterialTagsRelation.n().where()
						.addEq(ScpzMaterialTagsRelation.RELATION_FK, issue)
						.addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relation_field)
						.addEq(ScpzMaterialTagsRelation.RELATION_TAB, relation_tab).model());
			}
		}

		WtIssue issue01 = new WtIssue();
		issue01.where().addIsNotNull(WtIssue.DISPLAY_ORDER);
		issue01.groupBy().max(WtIssue.DISPLAY_ORDER);
		WtIssue maxIssue = (WtIssue) dao.findOne(issue01);
		// Read once before the loop and lowered by one after each delete, so it tracks the
		// shrinking run.
		int maxDisplayOrder = Integer.parseInt(maxIssue.getOtherProperty("max_display_order").toString());
		// 先将问题移到末尾再删除，保持其余序号连续
		for (String issueUuid : deleteWtIssueParam.getIssueUuids()) {
			WtIssue issue = new WtIssue();
			issue.where().addEq(WtIssue.ISSUE_UUID, issueUuid);
			WtIssue one = (WtIssue) dao.findOne(issue);
			// Uuids with no stored row are skipped silently.
			if (one == null) {
				continue;
			}
			// max+1 is clamped to max inside updateDisplayorder, so the row ends up last. Example:
			// orders 1..5, delete order 2. Rows 3..5 become 2..4, the row goes to 5 and is
			// deleted, and max becomes 4.
			one.setDisplayOrder(maxDisplayOrder + 1);
			updateDisplayorder(one);
			one.where().addEq(WtIssue.ISSUE_UUID, one.getIssueUuid());
			dao.delete(one);
			maxDisplayOrder--;
		}
		msg.setSuccessMsg(new Message("2010003", "删除成功"));
		return msg.msg();
	}

	/**
	 * Only checks uuid and order; the repositioning itself is done by updateDisplayorder.
	 */
	@Override
	public ReturnMsg moveWtIssue(WtIssue wtIssue) {
		Return msg = new Return();
		// 非空校验
		if (StrUtils.isNull(wtIssue.getIssueUuid())) {
			msg.setFailMsg("问题Uuid不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getDisplayOrder())) {
			msg.setFailMsg("问题序号不能为空！");
			return msg.msg();
		}
		updateDisplayorder(wtIssue);
		msg.setSuccessMsg(new Message("2010002", "更新成功"));
		return msg.msg();
	}

	/**
	 * Moves one issue to a new position and shifts the rows between its old and new position by
	 * one. The old position is read from the stored row, not from the argument, and the target is
	 * clamped to the range 1..current max.
	 */
	public void updateDisplayorder(WtIssue wtIssue) {
		WtIssue issue = new WtIssue();
		int updateDisplayOrder = wtIssue.getDisplayOrder();
		// 获取当前问题不变化的顺序
		WtIssue issue02 = new WtIssue();
		issue02.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid());
		WtIssue currIssue = (WtIssue) dao.findOne(issue02);
		// Only the uuid and the requested order are taken from the argument.
		int currentDisplayOrder = currIssue.getDisplayOrder();

		// 获取问题最大的序号
		WtIssue issue01 = new WtIssue();
		issue01.where().addIsNotNull(WtIssue.DISPLAY_ORDER);
		issue01.groupBy().max(WtIssue.DISPLAY_ORDER);
		WtIssue maxIssue = (WtIssue) dao.findOne(issue01);
		int maxDisplayOrder = Integer.parseInt(maxIssue.getOtherProperty("max_display_order").toString());
		// 如果小于最小序号则设置为最小序号
		if (updateDisplayOrder < 1) {
			updateDisplayOrder = 1;
		}
		// 如果大于最大序号则设置为最大序号
		if (updateDisplayOrder > maxDisplayOrder) {
			updateDisplayOrder = maxDisplayOrder;
		}
		// 判断新旧序号的大小关系
		if (updateDisplayOrder <= currentDisplayOrder) {
			// 新序号<=旧序号 使新序号到旧序号之前的序号后移一位
			for (int i = currentDisplayOrder - 1; i >= updateDisplayOrder; i--) {
				WtIssue issue03 = new WtIssue();
				issue03.setDisplayOrder(i + 1);
				issue03.where().addEq(WtIssue.DISPLAY_ORDER, i);
				dao.update(issue03);
			}
		} else if (updateDisplayOrder > currentDisplayOrder) {
			// 新序号>旧序号 使旧序号之后到新序号的序号前移一位
			for (int i = currentDisplayOrder + 1; i <= updateDisplayOrder; i++) {
				WtIssue issue04 = new WtIssue();
				issue04.setDisplayOrder(i - 1);
				issue04.where().addEq(WtIssue.DISPLAY_ORDER, i);
				dao.update(issue04);
			}
		}
		// 更新当前问题的顺序
		issue.setDisplayOrder(updateDisplayOrder);
		// Matched by uuid because after the shift another row already holds the issue's old order.
		issue.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid());
		dao.update(issue);
	}

	/**
	 * Validates all four fields, repositions the issue, then updates name and answer in a second
	 * update keyed by uuid.
	 */
	@Override
	public ReturnMsg updateWtIssue(WtIssue wtIssue) {
		Return msg = new Return();
		// 非空校验
		if (StrUtils.isNull(wtIssue.getIssueUuid())) {
			msg.setFailMsg("问题Uuid不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getIssueName())) {
			msg.setFailMsg("问题名称不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getAnser())) {
			msg.setFailMsg("问题答案不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(wtIssue.getDisplayOrder())) {
			msg.setFailMsg("问题序号不能为空！");
			return msg.msg();
		}
		updateDisplayorder(wtIssue);
		WtIssue issue = new WtIssue();
		issue.setIssueName(wtIssue.getIssueName());
		issue.setAnser(wtIssue.getAnser());
		issue.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid());
		dao.update(issue);
		msg.setSuccessMsg(new Message("2010002", "更新成功"));
		return msg.msg();
	}
	


	/**
	 * Returns tag links joined with tag names for one relation_tab, relation_field and
	 * tag_belongs. With tag ids given, it returns the full link set of every entity carrying at
	 * least one of them. A validation failure returns a fail message with no data.
	 */
	@Override
	public ReturnMsg queryTagsRelation(QueryTagsRelationParam tag) {
		Return msg = new Return();
		//非空校验
		if (StrUtils.isNull(tag.getRelationTab())) {
			msg.setFailMsg("关联表不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(tag.getRelationField())) {
			msg.setFailMsg("关联字段不能为空！");
			return msg.msg();
		}
		if (StrUtils.isNull(tag.getTagBelongs())) {
			msg.setFailMsg("归属字段tag_belongs不能为空！");
			return msg.msg();
		}
		StringBuilder sql = new StringBuilder();
		List<String> sqlParam = new ArrayList<String>();
		// Left join, so a link whose tag row is missing still comes back with null tag fields.
		sql.append("select\n" + 
				"	sm.relation_tab ,\n" + 
				"	sm.relation_field ,\n" + 
				"	sm.relation_fk ,\n" + 
				"	sm.tag_belongs ,\n" + 
				"	st.tag_id ,\n" + 
				"	st.tag_name ,\n" + 
				"	st.tag_categories\n" + 
				"from\n" + 
				"	scpz_material_tags_relation sm\n" + 
				"left join scpz_tags st on\n" + 
				"	sm.tag_id = st.tag_id\n" + 
				"where 1=1  ");
		sql.append(" and sm.relation_tab = ? ");
		sql.append(" and sm.relation_field = ? ");
		sql.append(" and sm.tag_belongs  = ? ");
		// Parameters are added in the same order as the placeholders appended above.
		sqlParam.add(tag.getRelationTab());
		sqlParam.add(tag.getRelationField());
		sqlParam.add(tag.getTagBelongs());
		List<String> tagIdsList =tag.getTagsId();
		if (CollectionUtils.isNotEmpty(tagIdsList)) {
			// One placeholder per id. For example, [t1, t2] appends " ?,   ?  " and adds t1 then
			// t2 to the parameter list.
			sql.append(" and sm.tag_id  in ( ");
			for (int i = 0; i < tagIdsList.size(); i++) {
				if (i == tagIdsList.size() - 1) {
					sql.append(" ?  ");
				} else {
					sql.append(" ?,  " );
				}
				sqlParam.add(tagIdsList.get(i));
			}
			sql.append(")");
		}
		
		List<Map<String,Object>> mapList = dao.findAll(sql.toString(), false, dao.args(sqlParam));
		List<QueryTagsRelationReturn> tagsList = new ArrayList<QueryTagsRelationReturn>();
		HashSet<String> tagsIds = new HashSet<String>();
		// The distinct entity uuids that carry any of the chosen tags, or all linked entities when
		// no tags were chosen.
		mapList.stream().forEach(t->tagsIds.add((String) t.get("relation_fk")));
		List<String> list = new ArrayList<String>(tagsIds);
		// A second query reloads all links of the matched entities, so an issue linked to t1 and
		// t2 and found through t1 still returns both rows. No match leaves the result empty.
		if (CollectionUtils.isNotEmpty(tagIdsList)) {
			if (CollectionUtils.isNotEmpty(list)) {
					StringBuilder sql2 = new StringBuilder();
					List<String> sqlParam2 = new ArrayList<String>();
					sql2.append("select\n" + 
							"	sm.relation_tab ,\n" + 
							"	sm.relation_field ,\n" + 
							"	sm.relation_fk ,\n" + 
							"	sm.tag_belongs ,\n" + 
							"	st.tag_id ,\n" + 
							"	st.tag_name ,\n" + 
							"	st.tag_categories\n" + 
							"from\n" + 
							"	scpz_material_tags_relation sm\n" + 
							"left join scpz_tags st on\n" + 
							"	sm.tag_id = st.tag_id\n" + 
							"where 1=1  ");
					sql2.append(" and sm.relation_tab = ? ");
					sql2.append(" and sm.relation_field = ? ");
					sql2.append(" and sm.tag_belongs  = ? ");
					sqlParam2.add(tag.getRelationTab());
					sqlParam2.add(tag.getRelationField());
					sqlParam2.add(tag.getTagBelongs());
					sql2.append(" and sm.relation_fk  in ( ");
					for (int i = 0; i < list.size(); i++) {
						if (i == list.size() - 1) {
							sql2.append(" ?  ");
						} else {
							sql2.append(" ?,  ");
						}
						sqlParam2.add(list.get(i));
					}
					sql2.append(")");
					List<Map<String, Object>> mapList2 = dao.findAll(sql2.toString(), false,
							dao.args(sqlParam2));
					mapList2.stream().forEach(o -> {
						QueryTagsRelationReturn tagsRelationReturn = new QueryTagsRelationReturn();
						tagsRelationReturn.setRelationTab((String) o.get("relation_tab"));
						tagsRelationReturn.setRelationField((String) o.get("relation_field"));
						tagsRelationReturn.setRelationFk((String) o.get("relation_fk"));
						tagsRelationReturn.setTagBelongs((String) o.get("tag_belongs"));
						tagsRelationReturn.setTagId((String) o.get("tag_id"));
						tagsRelationReturn.setTagName((String) o.get("tag_name"));
						tagsRelationReturn.setTagCategories((String) o.get("tag_categories"));
						tagsList.add(tagsRelationReturn);
					});
				}
		} else {
			// Without a tag filter, the first query's rows are mapped directly.
			mapList.stream().forEach(o->{
					QueryTagsRelationReturn tagsRelationReturn = new QueryTagsRelationReturn();
					tagsRelationReturn.setRelationTab((String) o.get("relation_tab"));
					tagsRelationReturn.setRelationField((String) o.get("relation_field"));
					tagsRelationReturn.setRelationFk((String) o.get("relation_fk"));
					tagsRelationReturn.setTagBelongs((String) o.get("tag_belongs"));
					tagsRelationReturn.setTagId((String) o.get("tag_id"));
					tagsRelationReturn.setTagName((String) o.get("tag_name"));
					tagsRelationReturn.setTagCategories((String) o.get("tag_categories"));
					tagsList.add(tagsRelationReturn);
			});
		}
		
		msg.setDataList(tagsList, QueryTagsRelationReturn.class);
		return msg.msg();
	}

	/**
	 * With tag ids, runs one query per entity uuid in tagsIds, filtered by relation_fk equality
	 * and without a tag_belongs condition, and adds each result to mapList2. Without tag ids, it
	 * returns mapList itself.
	 */
	private List<Map<String, Object>> setTagsList2(QueryTagsRelationParam tag, List<String> tagIdsList,List<Map<String, Object>> mapList, HashSet<String> tagsIds, List<Map<String, Object>> mapList2) {
		if (CollectionUtils.isNotEmpty(tagIdsList)) {
			if (CollectionUtils.isNotEmpty(tagsIds)) {
				for(String m:tagsIds) {
					StringBuilder sql2 = new StringBuilder();
					List<String> sqlParam2 = new ArrayList<String>();
					sql2.append("select\n" + 
							"	sm.relation_tab ,\n" + 
							"	sm.relation_field ,\n" + 
							"	sm.relation_fk ,\n" + 
							"	sm.tag_belongs ,\n" + 
							"	st.tag_id ,\n" + 
							"	st.tag_name ,\n" + 
							"	st.tag_categories\n" + 
							"from\n" + 
							"	scpz_material_tags_relation sm\n" + 
							"left join scpz_tags st on\n" + 
							"	sm.tag_id = st.tag_id\n" + 
							"where 1=1  ");
					sql2.append(" and sm.relation_tab = ? ");
					sql2.append(" and sm.relation_field = ? ");
					sql2.append(" and sm.relation_fk  = ? ");
					sqlParam2.add(tag.getRelationTab());
					sqlParam2.add(tag.getRelationField());
					sqlParam2.add(m);
					List<Map<String, Object>> mapList3 = dao.findAll(sql2.toString(), false,
							dao.args(sqlParam2));
					mapList2.add((Map) mapList3);
				}
			}
		} else {
			mapList2 = mapList;
		}
		return mapList2;
	}
}
