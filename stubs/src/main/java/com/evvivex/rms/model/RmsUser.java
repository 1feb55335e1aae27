// Stand-in for the in-house framework com.evvivex (not the real one): a user of the rights system.
package com.evvivex.rms.model;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

/** A user of the rights system (table rms_user); only the columns the project uses. */
@Table(name = "rms_user")
public class RmsUser extends AbsModel {

    public RmsUser() {
    }

    public static RmsUser n() {
        return new RmsUser();
    }

    /** User id (the id ThreadLocalContext gives as the current user). */
    @Column(name = "pk_uuid")
    @JsonProperty("pk_uuid")
    private String pkUuid;

    public String getPkUuid() {
        return pkUuid;
    }

    /** Display name. */
    @Column(name = "user_name")
    @JsonProperty("user_name")
    private String userName;

    public String getUserName() {
        return userName;
    }

    @Transient
    @JsonIgnore
    private Where<RmsUser> where = Where.getInstance(this);

    @Override
    @JsonIgnore
    public Where<RmsUser> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<RmsUser> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<RmsUser> groupBy() {
        return groupby;
    }

    @Transient
    public static final Field PK_UUID = new Field("pkUuid", "pk_uuid");
    @Transient
    public static final Field USER_NAME = new Field("userName", "user_name");
}
