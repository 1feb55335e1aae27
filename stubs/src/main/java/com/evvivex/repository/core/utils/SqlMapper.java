// Stand-in for the in-house framework com.evvivex (not the real one): a SQL text with its values.
package com.evvivex.repository.core.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A statement with '?' placeholders and the values that go with them, in order. */
public class SqlMapper {

    private String sql;
    private List<Object> value = new ArrayList<>();

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List<Object> getValue() {
        return value;
    }

    public void setValue(List<Object> value) {
        this.value = value == null ? new ArrayList<>() : value;
    }

    /** The SQL with each '?' replaced by its value as a literal: for logs only, never executed. */
    public String getPrintSql() {
        if (sql == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (char c : sql.toCharArray()) {
            if (c == '?' && n < value.size()) {
                sb.append(literal(value.get(n++)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String literal(Object v) {
        if (v == null) {
            return "NULL";
        }
        if (v instanceof Number || v instanceof Boolean) {
            return v.toString();
        }
        Object s = v instanceof Date ? ModelFieldCache.convert(v, String.class) : v;
        return "'" + s.toString().replace("'", "''") + "'";
    }
}
