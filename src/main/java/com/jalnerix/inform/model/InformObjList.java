/*
 * Wraps one list of question papers, stored and returned as the same list instance with no
 * copying.
 */
package com.jalnerix.inform.model;

import java.util.List;

public class InformObjList {

    //定义问题件
    private List<PaperInfoListObj> qsnPapers;

    public List<PaperInfoListObj> getQsnPapers() {
        return qsnPapers;
    }

    public void setQsnPapers(List<PaperInfoListObj> qsnPapers) {
        this.qsnPapers = qsnPapers;
    }
}
