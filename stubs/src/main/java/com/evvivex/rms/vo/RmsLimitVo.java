// Stand-in for the in-house framework com.evvivex (not the real one): a user's resource rights.
package com.evvivex.rms.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rights of one user as the rights service caches them under "USER_LIMIT_" + user id:
 * resourceLimitMap maps a resource type ("MENU") to the list of granted entries (maps with
 * data_id, is_half_check, ...).
 */
public class RmsLimitVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> resourceLimitMap = new LinkedHashMap<>();

    public Map<String, Object> getResourceLimitMap() { return resourceLimitMap; }
    public void setResourceLimitMap(Map<String, Object> resourceLimitMap) { this.resourceLimitMap = resourceLimitMap; }
}
