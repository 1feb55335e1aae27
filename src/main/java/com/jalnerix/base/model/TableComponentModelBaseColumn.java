/*
 * Serializable holder of two private flags, checked and disabled, with no accessors; both start as
 * false.
 */
package com.jalnerix.base.model;

import java.io.Serializable;

/**
 * ModelBase
 * 选填项加？
 */
public class TableComponentModelBaseColumn implements Serializable {
    private static final long serialVersionUID = -6166204544618243894L;
    private boolean checked;
    private  boolean disabled;
}
