/*
 * Spring service that stores authorization records per material through the shared generic
 * repository. Lookups build a where clause on the record model and pass it to findOne, deletes
 * pass a where clause to delete, and saves hand the model straight to the repository.
 */
package com.jalnerix.material.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.service.IAuthorizedService;
import com.evvivex.repository.core.AbsModelRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthorizedServiceImpl implements IAuthorizedService {
    @Autowired
    AbsModelRepository dao;

    public ScglAuthorized queryAuthorizedByMaterialId(String materialId){
        // The lookup matches both the material id and the usable data flag, so records carrying
        // any other flag are not returned here.
        ScglAuthorized scglAuthorized = (ScglAuthorized) dao.findOne(ScglAuthorized.n().where()
                .addEq(ScglAuthorized.MATERIAL_ID, materialId)
                .addEq(ScglAuthorized.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).model());
        return scglAuthorized;
    }

    /**
     * Deletion matches only the material id, so it removes every row for that id whatever its data
     * flag; the returned int is the repository's delete result.
     */
    public int deleteAuthorizedByMaterialId(String materialId){
        return dao.delete(ScglAuthorized.n().where()
                .addEq(ScglAuthorized.MATERIAL_ID,materialId).model());
    }

    /**
     * The caller builds the whole record; this method only forwards it to the repository.
     */
    public void saveMaterialId(ScglAuthorized scglAuthorized){
        dao.save(scglAuthorized);
    }
}
