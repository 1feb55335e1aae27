/*
 * Saves, queries and deletes party image rows through the shared repository, and calls
 * CheckService before each read or write so that the current agent reaches only its own orders.
 * Saving first checks the whole batch, and writes nothing if any entry fails. Only then does it
 * delete the rows being replaced and save the batch in one call.
 */
package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ImageService;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 关系人影像信息（pol_policy_party_image 行，文件本身不在此处理）。
 */
@Service
public class ImageServiceImpl implements ImageService {

	@Autowired
	private AbsModelRepository dao;
	@Autowired
	private CheckService checkService;

	/**
	 * Saves each image; one that carries an image_uuid replaces the stored row of that uuid, one
	 * without gets a new uuid.
	 */
	@Override
	public ReturnMsg saveImageInfo(List<PolPolicyPartyImage> images) {
		Return ret = new Return();
		if (CollectionUtils.isEmpty(images)) {
			return ret.setFailMsg("影像信息不能为空").msg();
		}
		// This first pass only validates. A missing order or party uuid, or a failed ownership
		// check, ends the call before any row changes.
		for (PolPolicyPartyImage image : images) {
			if (StrUtils.isNull(image.getOrderUuid()) || StrUtils.isNull(image.getPartyUuid())) {
				return ret.setFailMsg("order_uuid和party_uuid不能为空").msg();
			}
			checkService.checkAuth(image.getOrderUuid());
			// When the image replaces a stored row, the stored row's order is checked as well, so
			// the agent must own both the target order and the order of the row being replaced.
			if (!StrUtils.isNull(image.getImageUuid())) {
				PolPolicyPartyImage stored = dao.findOne(PolPolicyPartyImage.n().where()
						.addEq(PolPolicyPartyImage.IMAGE_UUID, image.getImageUuid()).model());
				if (stored != null) {
					checkService.checkAuth(stored.getOrderUuid());
				}
			}
		}
		// This second pass runs only after every entry has passed the checks.
		for (PolPolicyPartyImage image : images) {
			if (StrUtils.isNull(image.getImageUuid())) {
				image.setImageUuid(UUID.uuid());
			} else {
				dao.delete(PolPolicyPartyImage.n().where().addEq(PolPolicyPartyImage.IMAGE_UUID, image.getImageUuid()).model());
			}
			// Any serno sent by the client is dropped before saving.
			image.setSerno(null);
		}
		dao.save(images);
		ret.setDataList(images, PolPolicyPartyImage.class);
		return ret.setSuccessMsg(new Message("2010001", "保存成功")).msg();
	}

	/**
	 * The images of an order, narrowed by party_uuid, image_uuid and image_type when given; an
	 * image_uuid alone finds its row.
	 */
	@Override
	public ReturnMsg queryImageInfo(Map<String, Object> param) {
		Return ret = new Return();
		String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
		String imageUuid = StrUtils.trimStr(param.get("image_uuid"));
		// At least one of order_uuid and image_uuid is required. party_uuid and image_type can
		// only narrow a query that is already limited by one of them.
		if (StrUtils.isNull(orderUuid) && StrUtils.isNull(imageUuid)) {
			return ret.setFailMsg("order_uuid或image_uuid不能为空").msg();
		}
		PolPolicyPartyImage query = PolPolicyPartyImage.n();
		if (!StrUtils.isNull(orderUuid)) {
			// The order is checked before the query, so an order owned by another agent fails
			// without any row being read.
			checkService.checkAuth(orderUuid);
			query.where().addEq(PolPolicyPartyImage.ORDER_UUID, orderUuid);
		}
		if (!StrUtils.isNull(imageUuid)) {
			query.where().addEq(PolPolicyPartyImage.IMAGE_UUID, imageUuid);
		}
		if (!StrUtils.isNull(param.get("party_uuid"))) {
			query.where().addEq(PolPolicyPartyImage.PARTY_UUID, StrUtils.trimStr(param.get("party_uuid")));
		}
		if (!StrUtils.isNull(param.get("image_type"))) {
			query.where().addEq(PolPolicyPartyImage.IMAGE_TYPE, StrUtils.trimStr(param.get("image_type")));
		}
		List<PolPolicyPartyImage> images = dao.findAll(query);
		// Each returned row is checked too. This covers a lookup by image_uuid alone, where no
		// order was checked beforehand.
		for (PolPolicyPartyImage image : images) {
			checkService.checkAuth(image.getOrderUuid());
		}
		ret.setDataList(images, PolPolicyPartyImage.class);
		return ret.setSuccessMsg(new Message("2010004", "查询成功")).msg();
	}

	/**
	 * Deletes the image row named by image_uuid.
	 */
	@Override
	public ReturnMsg delImageInfo(PolPolicyPartyImage image) {
		Return ret = new Return();
		if (image == null || StrUtils.isNull(image.getImageUuid())) {
			return ret.setFailMsg("image_uuid不能为空").msg();
		}
		PolPolicyPartyImage stored = dao.findOne(PolPolicyPartyImage.n().where()
				.addEq(PolPolicyPartyImage.IMAGE_UUID, image.getImageUuid()).model());
		// A missing row fails with a message rather than reporting success.
		if (stored == null) {
			return ret.setFailMsg("影像信息不存在").msg();
		}
		// Ownership is judged from the stored row, not from the request, so the caller supplies
		// only image_uuid.
		checkService.checkAuth(stored.getOrderUuid());
		dao.delete(PolPolicyPartyImage.n().where().addEq(PolPolicyPartyImage.IMAGE_UUID, image.getImageUuid()).model());
		return ret.setSuccessMsg(new Message("2010003", "删除成功")).msg();
	}
}
