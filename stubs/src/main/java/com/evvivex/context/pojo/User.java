// Stand-in for the in-house framework com.evvivex (not the real one): the signed-in user.
package com.evvivex.context.pojo;

import java.io.Serializable;

/** The user of the current request; pkUuid is its id (rms_user.pk_uuid, also written as crt_user). */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pkUuid;

    public User() {
    }

    public User(String pkUuid) {
        this.pkUuid = pkUuid;
    }

    public String getPkUuid() { return pkUuid; }
    public void setPkUuid(String pkUuid) { this.pkUuid = pkUuid; }
}
