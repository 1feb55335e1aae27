/*
 * Declares one no-argument lookup returning a String-to-String map.
 */
package com.jalnerix.base.service;

import java.util.Map;

public interface FmAttributesTypeService {

	Map<String, String> getAttrMap();
}
