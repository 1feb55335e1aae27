// Stand-in for the in-house framework com.evvivex (not the real one): a user's resource rights.
package com.evvivex.rms.vo;

/**
 * The rights of one user as the rights service caches them under "USER_LIMIT_" + user id
 * (resourceLimitMap: see com.evvivex.rms.param.RmsLimitVo). 003's code casts the cached object to
 * this class and 001's to com.evvivex.rms.param.RmsLimitVo; being both, one object serves both casts.
 */
public class RmsLimitVo extends com.evvivex.rms.param.RmsLimitVo {
    private static final long serialVersionUID = 1L;
}
