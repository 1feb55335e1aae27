/*
 * Pairs an exposure flag string with EmbeddedList entries through hand-written accessors.
 */
package com.jalnerix.base.vo;

import java.util.List;

public class ExposureTrackParam {

    private String isExposure;
    private List<EmbeddedList> list;

    public String getIsExposure() {
        return isExposure;
    }

    public void setIsExposure(String isExposure) {
        this.isExposure = isExposure;
    }

    public List<EmbeddedList> getList() {
        return list;
    }

    public void setList(List<EmbeddedList> list) {
        this.list = list;
    }
}
