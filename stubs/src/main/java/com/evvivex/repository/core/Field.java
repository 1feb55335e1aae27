// Stand-in for the in-house framework com.evvivex (not the real one): a model column constant.
package com.evvivex.repository.core;

import java.io.Serializable;
import java.util.Locale;

import org.springframework.data.domain.Sort;

/**
 * One mapped column: the Java property name and the database column name. Models declare them as
 * static constants (X.DISPLAY_ORDER) and pass them to Where, GroupBy, select and setOrderBy. A
 * Field is not tied to a model: only its column is used in SQL. Two Fields are equal when their
 * columns are (case-insensitive).
 */
public class Field implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String property;
    private final String column;

    public Field(String property, String column) {
        this.property = property;
        this.column = column;
    }

    public String property() {
        return property;
    }

    public String column() {
        return column;
    }

    /** Ascending sort on this column, for setOrderBy. */
    public Sort.Order asc() {
        return Sort.Order.asc(column);
    }

    /** Descending sort on this column, for setOrderBy. */
    public Sort.Order desc() {
        return Sort.Order.desc(column);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Field && ((Field) o).column.equalsIgnoreCase(column);
    }

    @Override
    public int hashCode() {
        return column.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return column;
    }
}
