/*
 * Binds the spring.datasource settings into a Spring bean, created only when spring.datasource.url
 * is set, and also keeps class-wide dialect, paging and procedure-query flags. The static block
 * reads those flags once, at class load, straight from /config/application.yml, and the static
 * accessors return them. getPassword passes the stored value through an optional decoder bean.
 * setOtherDatasource gives nested datasource entries this bean's decoder, so their passwords
 * decode the same way.
 */
package com.evvivex.repository.config;

import com.evvivex.logger.LoggerUtils;
import com.evvivex.repository.core.DBTypes;
import com.evvivex.repository.core.utils.DatabasePasswordDecode;
import com.evvivex.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "spring.datasource")
@ConditionalOnProperty(name = "spring.datasource.url")
public class DataSourceProperties {

    private String url;
    private String username;
    private String password;
    private String dialect;
    private String paging;
    private String procedureQuery;
    private String driverClassName;
    /**
     * Extra datasources keyed by name, each bound with the same field layout as this one.
     */
    private Map<String, DataSourceProperties> otherDatasource;
    private Map<String,String> druid;
    @Autowired(required = false)
    private DatabasePasswordDecode passwordDecode;

    /**
     * These three statics are shared by every instance and are set by the static block, not by
     * property binding.
     */
    private static DBTypes dbType;
    private static boolean isPaging = false;
    private static boolean isProcedureQuery = true;

    static {
        Object obj = LoggerUtils.readYmlValue("/config/application.yml","spring.datasource");
        // Defaults are put in first so that values from the yml override them; with no yml section
        // the dialect is MYSQL and procedureQuery is NONE.
        Map<String,Object> dataSource = new HashMap<>();
        dataSource.put("dialect","MYSQL");
        dataSource.put("procedureQuery","NONE");
        if (!StrUtils.isNull(obj) && !((Map<String, Object>) obj).isEmpty()) {
            dataSource.putAll(((Map<String, Object>) obj));
        }
        // The trimmed dialect must exactly match a DBTypes constant name, since valueOf is
        // case-sensitive; any other value throws and class initialization fails.
        dbType = DBTypes.valueOf(StrUtils.trimStr(dataSource.get("dialect")));
        // Paging is on only for the word PAGING in any case; a missing value leaves it off.
        isPaging = "PAGING".equalsIgnoreCase(StrUtils.trimStr(dataSource.get("paging")));
        // Procedure query is on for an empty value or PROCEDURE in any case; the default NONE
        // turns it off.
        isProcedureQuery = "".equalsIgnoreCase(StrUtils.trimStr(dataSource.get("procedureQuery"))) || "PROCEDURE".equalsIgnoreCase(StrUtils.trimStr(dataSource.get("procedureQuery")));
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        // The password is decoded on every call, not once at binding; without a decoder bean the
        // raw configured value is returned.
        if (this.passwordDecode != null) {
            return this.passwordDecode.decodePassword(this.password);
        }
        return this.password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getDialect() {
        return this.dialect;
    }

    public void setDialect(final String dialect) {
        this.dialect = dialect;
        if (StrUtils.isNull(dbType)) {
            dbType = DBTypes.valueOf(this.dialect);
        }
    }

    public Map<String, DataSourceProperties> getOtherDatasource() {
        return this.otherDatasource;
    }

    public void setOtherDatasource(final Map<String, DataSourceProperties> otherDatasource) {
        this.otherDatasource = otherDatasource;
        // Each nested entry receives whatever decoder this instance holds at the moment this
        // setter runs.
        this.otherDatasource.values().forEach(other -> other.passwordDecode = this.passwordDecode);
    }

    public Map<String,String> getDruid() {
        return this.druid;
    }

    public void setDruid(final Map<String,String> druid) {
        this.druid = druid;
    }

    public void setProcedureQuery(String procedureQuery) {
        this.procedureQuery = procedureQuery;
    }

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public static boolean isProcedureQuery() {
        return isProcedureQuery;
    }

    public static DBTypes dbTypes() {
        return dbType;
    }

    public static boolean isPaging() {
        return isPaging;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }
}
