/*
 * Declares operations on form collections: create or update, delete a collection or one form in
 * it, reorder, list and build trees per app, and export or upload JSON.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.param.CollectionOrderParam;
import com.jalnerix.base.param.FormCollectionParam;
import com.jalnerix.base.vo.ExportDataVo;
import com.evvivex.msg.ReturnMsg;

import java.text.ParseException;
import java.util.List;

public interface FormCollectionService {

    ReturnMsg addOrUpdateCollection(FormCollectionParam param);

    ReturnMsg deleteCollection(String collectionId);

    ReturnMsg deleteCollectionForm(String formId, String collectionId);

    ReturnMsg queryCollectionForm(String collectionId);

    ReturnMsg collectionOrder(CollectionOrderParam param);

    ReturnMsg queryCollectionList(String appId);

    ReturnMsg queryCollectionTreeAndForm(String appId);

    List<ExportDataVo> exportFindJson(String[] formIds);

    /**
     * Takes the raw JSON text and declares ParseException, which callers must catch or pass on.
     */
    ReturnMsg uploadCollection(String jsonString) throws ParseException;
}
