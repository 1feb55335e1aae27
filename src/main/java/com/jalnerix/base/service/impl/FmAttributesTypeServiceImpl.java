/*
 * Builds a map from component type to database type for FmAttributesType rows whose DATA_FLAG is
 * "1". It reads the row list from a shared cache first and falls back to the repository. On a miss
 * it stores the loaded list in the cache with an expiry. The map itself is rebuilt from the list
 * on every call.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.evvivex.cache.CacheManager;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FmAttributesTypeServiceImpl implements FmAttributesTypeService {
	@Autowired
	AbsModelRepository dao;
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> getAttrMap() {
		// The cached value is untyped, which is why the method suppresses the unchecked cast.
		List<FmAttributesType> fmAttributesTypeList = (List<FmAttributesType>)CacheManager.get("fm_attributes_type_db_type");
		if (CollectionUtils.isEmpty(fmAttributesTypeList)) {
			// Selects only the two columns the map needs.
			fmAttributesTypeList = dao.findAll(FmAttributesType.n()
					.select(FmAttributesType.DATABASE_TYPE, FmAttributesType.COMPONENT_TYPE).where()
					.addEq(FmAttributesType.DATA_FLAG, "1").model());
			if (CollectionUtils.isEmpty(fmAttributesTypeList)) {
				// Returns null, not an empty map, and caches nothing, so the next call queries
				// again.
				return null;
			}
			// 缓存30天
			CacheManager.put("fm_attributes_type_db_type", fmAttributesTypeList);
			// The expiry is 30 × 24 × 3600 = 2,592,000.
			CacheManager.expire("fm_attributes_type_db_type", 30 * 24 * 3600);

		}
		// Duplicate component types keep the later row. For example, two rows for one type mapped
		// to "a" then "b" give "b".
		return fmAttributesTypeList.stream()
				.collect(Collectors.toMap(FmAttributesType::getComponentType, FmAttributesType::getDatabaseType, (key1, key2) -> key2));

	}

}
