// Stand-in for the in-house framework com.evvivex (not the real one): base class of all models.
package com.evvivex.repository.core;

import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * A row of the table named by the subclass's @Table, with the audit columns every table has
 * (serno = key, data_flag "1" usable / "0" not, crt_user/crt_date, mdf_user/mdf_date) and a bag
 * of extra properties (otherProperty): result columns without a mapped field (aggregates such as
 * max_display_order, the row number "rn") and JSON keys without a field. In JSON the audit fields
 * use their column names and the extra properties appear as top-level keys.
 *
 * Subclasses hold their own Where and GroupBy (field initialisers, which run after this
 * constructor: nothing here may call where() or groupBy() while constructing). Setters mark their
 * column as changed through where().setChangeColumn, which is what update writes and, for a model
 * built with appendWhere = true, what find and delete filter on.
 */
public abstract class AbsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Transient public static final Field SERNO = new Field("serno", "serno");
    @Transient public static final Field DATA_FLAG = new Field("dataFlag", "data_flag");
    @Transient public static final Field CRT_USER = new Field("crtUser", "crt_user");
    @Transient public static final Field CRT_DATE = new Field("crtDate", "crt_date");
    @Transient public static final Field MDF_USER = new Field("mdfUser", "mdf_user");
    @Transient public static final Field MDF_DATE = new Field("mdfDate", "mdf_date");

    @Column(name = "serno") @JsonProperty("serno")
    private String serno;
    @Column(name = "data_flag") @JsonProperty("data_flag")
    private String dataFlag;
    @Column(name = "crt_user") @JsonProperty("crt_user")
    private String crtUser;
    @Column(name = "crt_date") @JsonProperty("crt_date")
    private Date crtDate;
    @Column(name = "mdf_user") @JsonProperty("mdf_user")
    private String mdfUser;
    @Column(name = "mdf_date") @JsonProperty("mdf_date")
    private Date mdfDate;

    @Transient @JsonIgnore
    private boolean appendWhere;
    @Transient @JsonIgnore
    private final List<Field> selectList = new ArrayList<>();
    @Transient @JsonIgnore
    private final List<Sort.Order> orderList = new ArrayList<>();
    @Transient @JsonIgnore
    private final Map<String, Object> otherProperty = new LinkedHashMap<>();

    public AbsModel() {
    }

    /** appendWhere = true: the columns set through setters act as equality conditions of find/delete. */
    public AbsModel(boolean appendWhere) {
        this.appendWhere = appendWhere;
    }

    @JsonIgnore
    public abstract <T extends AbsModel> Where<T> where();

    @JsonIgnore
    public abstract <T extends AbsModel> GroupBy<T> groupBy();

    /** Restricts the selected columns (replacing an earlier choice); none = all mapped columns. */
    @JsonIgnore
    public AbsModel select(Field... fields) {
        selectList.clear();
        if (fields != null) {
            selectList.addAll(Arrays.asList(fields));
        }
        return this;
    }

    /** ORDER BY these columns, in this order (replacing an earlier order). */
    @JsonIgnore
    public AbsModel setOrderBy(Sort.Order... orders) {
        orderList.clear();
        if (orders != null) {
            orderList.addAll(Arrays.asList(orders));
        }
        return this;
    }

    // ---- used by AbsModelRepository (names chosen so that no JSON/bean tool takes them for properties)

    public boolean appendsWhere() {
        return appendWhere;
    }

    public List<Field> selectList() {
        return Collections.unmodifiableList(selectList);
    }

    public List<Sort.Order> orderList() {
        return Collections.unmodifiableList(orderList);
    }

    // ---- extra properties

    /** The live map of extra properties; written as top-level JSON keys. */
    @JsonAnyGetter
    public Map<String, Object> getOtherProperty() {
        return otherProperty;
    }

    public Object getOtherProperty(String key) {
        return otherProperty.get(key);
    }

    /** The extra property converted to the type (numbers, String, dates, enums by name); null if absent. */
    public <T> T getOtherProperty(String key, Class<T> type) {
        return ModelFieldCache.convert(otherProperty.get(key), type);
    }

    /** Also receives the JSON keys that have no property. */
    @JsonAnySetter
    public void putOtherProperty(String key, Object value) {
        otherProperty.put(key, value);
    }

    // ---- audit columns

    private void changed(Field f) {
        Where<AbsModel> w = where();
        if (w != null) {
            w.setChangeColumn(f);
        }
    }

    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
        changed(SERNO);
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
        changed(DATA_FLAG);
    }

    public String getCrtUser() {
        return crtUser;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
        changed(CRT_USER);
    }

    public Date getCrtDate() {
        return crtDate;
    }

    public void setCrtDate(Date crtDate) {
        this.crtDate = crtDate;
        changed(CRT_DATE);
    }

    public String getMdfUser() {
        return mdfUser;
    }

    public void setMdfUser(String mdfUser) {
        this.mdfUser = mdfUser;
        changed(MDF_USER);
    }

    public Date getMdfDate() {
        return mdfDate;
    }

    public void setMdfDate(Date mdfDate) {
        this.mdfDate = mdfDate;
        changed(MDF_DATE);
    }
}
