/*
 * Contract for material management: querying, renaming, deleting, adding, downloading and
 * exporting materials, and creating, searching and linking tags. Each operation reports its
 * outcome as a ReturnMsg rather than a thrown business error.
 */
package com.jalnerix.material.service;

import com.jalnerix.material.param.AddMaterialsParam;
import com.jalnerix.material.param.DeleteMaterialsParam;
import com.jalnerix.material.param.QueryMaterialsParam;
import com.jalnerix.material.param.SaveScpzTagsMaterialRelationparam;
import com.jalnerix.material.param.SaveScpzTagsMaterialparam;
import com.evvivex.msg.ReturnMsg;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IMaterialManagerService {
    /**
     * 查询物料
     * @param queryMaterialsParam
     * @return
     */
    ReturnMsg queryMaterial(QueryMaterialsParam queryMaterialsParam);

    /**
     * 修改物料名称
     * @param materialId
     * @param name
     * @return
     */
    ReturnMsg updateMaterialName(String materialId, String name);

    /**
     * Deletion criteria arrive as one parameter object rather than a bare id.
     */
    ReturnMsg deleteMaterials(DeleteMaterialsParam deleteMaterialsParam);

    /**
     * Creates a tag from a name and a category string.
     */
    ReturnMsg insertScpzTags(String tagName, String tagCategories);

    /**
     * Declared to throw IOException, so callers must handle I/O failures raised while adding a
     * material.
     */
    ReturnMsg addMaterial(AddMaterialsParam addMaterialsParam) throws IOException;

    ReturnMsg queryScpzTags(String tagName);


    /**
     * Accepts lists of material ids and tag ids together with the tag owner, as bound from the
     * JSON request.
     */
    ReturnMsg saveScpzTagsMaterialVo(SaveScpzTagsMaterialparam saveScpzTagsMaterialVo);
    ReturnMsg saveScpzMaterialTagsRelation(SaveScpzTagsMaterialRelationparam saveScpzTagsMaterialRelationparam);

    /**
     * 下载物料
     * @param request
     * @param response
     * @param filePath
     * @return
     * @throws IOException
     */
    ReturnMsg downloadMaterial(HttpServletRequest request, HttpServletResponse response, String filePath) throws IOException;
    /**
     * 物料导出
     * @param response
     * @return
     */
	ReturnMsg exportNew(List<String>materialUuidList, HttpServletResponse response);

    /**
     * Takes an uploaded multipart file.
     */
    ReturnMsg uploadJson(MultipartFile file);
}
