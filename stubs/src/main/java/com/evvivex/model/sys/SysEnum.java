// Stand-in for the in-house framework com.evvivex (not the real one): an entry of a code list.
package com.evvivex.model.sys;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.springframework.data.domain.Sort;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

/** An entry of a code list (table sys_enum); only the columns the project uses. */
@Table(name = "sys_enum")
public class SysEnum extends AbsModel {

    public SysEnum() {
    }

    public static SysEnum n() {
        return new SysEnum();
    }

    /** The list the entry belongs to (for example delivery_platform). */
    @Column(name = "enum_type")
    @JsonProperty("enum_type")
    private String enumType;

    public SysEnum setEnumType(String enumType) {
        this.enumType = enumType;
        where().setChangeColumn(ENUM_TYPE);
        return this;
    }

    /** The code of the entry. */
    @Column(name = "enum_code")
    @JsonProperty("enum_code")
    private String enumCode;

    public String getEnumCode() {
        return enumCode;
    }

    public SysEnum setEnumCode(String enumCode) {
        this.enumCode = enumCode;
        where().setChangeColumn(ENUM_CODE);
        return this;
    }

    /** The display name of the code. */
    @Column(name = "enum_name")
    @JsonProperty("enum_name")
    private String enumName;

    public String getEnumName() {
        return enumName;
    }

    public SysEnum setEnumName(String enumName) {
        this.enumName = enumName;
        where().setChangeColumn(ENUM_NAME);
        return this;
    }

    @Override
    @JsonIgnore
    public SysEnum setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<SysEnum> where = Where.getInstance(this);

    @Override
    @JsonIgnore
    public Where<SysEnum> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<SysEnum> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<SysEnum> groupBy() {
        return groupby;
    }

    @Transient
    public static final Field ENUM_TYPE = new Field("enumType", "enum_type");
    @Transient
    public static final Field ENUM_CODE = new Field("enumCode", "enum_code");
    @Transient
    public static final Field ENUM_NAME = new Field("enumName", "enum_name");
}
