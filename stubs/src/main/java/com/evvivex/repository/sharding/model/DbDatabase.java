// Stand-in for the in-house framework com.evvivex (not the real one): the registered databases.
package com.evvivex.repository.sharding.model;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One extra database that 001's MultipleDataSource opens at start-up (a Druid pool per row, keyed
 * by database_no). Table db_database; it must exist (it may be empty) when MultipleDataSource runs.
 */
@Table(name = "db_database")
public class DbDatabase extends AbsModel {
    private static final long serialVersionUID = 1L;

    @Transient public static final Field DATABASE_NO = new Field("databaseNo", "database_no");
    @Transient public static final Field URL = new Field("url", "url");
    @Transient public static final Field DB_USER = new Field("dbUser", "db_user");
    @Transient public static final Field DB_PWD = new Field("dbPwd", "db_pwd");

    @Column(name = "database_no") @JsonProperty("database_no")
    private String databaseNo;
    @Column(name = "url") @JsonProperty("url")
    private String url;
    @Column(name = "db_user") @JsonProperty("db_user")
    private String dbUser;
    @Column(name = "db_pwd") @JsonProperty("db_pwd")
    private String dbPwd;

    @Transient @JsonIgnore
    private Where<DbDatabase> where = Where.getInstance(this);
    @Transient @JsonIgnore
    private GroupBy<DbDatabase> groupby = GroupBy.getInstance(this);

    public DbDatabase() {
    }

    @Override @JsonIgnore
    public Where<DbDatabase> where() {
        return where;
    }

    @Override @JsonIgnore
    public GroupBy<DbDatabase> groupBy() {
        return groupby;
    }

    public String getDatabaseNo() {
        return databaseNo;
    }

    public String getUrl() {
        return url;
    }

    public DbDatabase setUrl(String url) {
        this.url = url;
        where.setChangeColumn(URL);
        return this;
    }

    public String getDbUser() {
        return dbUser;
    }

    public String getDbPwd() {
        return dbPwd;
    }
}
