/*
 * Contract for reading, deleting and saving the authorization record tied to a material id.
 */
package com.jalnerix.material.service;

import com.jalnerix.material.model.ScglAuthorized;

public interface IAuthorizedService {
    ScglAuthorized queryAuthorizedByMaterialId(String materialId);
    int deleteAuthorizedByMaterialId(String materialId);
    void saveMaterialId(ScglAuthorized scglAuthorized);
}
