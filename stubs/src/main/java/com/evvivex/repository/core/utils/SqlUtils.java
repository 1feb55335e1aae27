// Stand-in for the in-house framework com.evvivex (not the real one): SQL built from a model.
package com.evvivex.repository.core.utils;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.utils.ModelFieldCache.MappedColumn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The INSERT of a model and the SQL audit log. */
public final class SqlUtils {

    private static final Logger LOG = LoggerFactory.getLogger("com.evvivex.repository.sql");

    private SqlUtils() {
    }

    /** INSERT INTO table (every insertable mapped column) VALUES (?, ...), with the model's values. */
    public static <T extends AbsModel> SqlMapper getInsertSql(T model) {
        Map<String, Object> p = getProperty(model);
        @SuppressWarnings("unchecked")
        List<String> columns = (List<String>) p.get("column");
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(p.get("table")).append(" (")
                .append(String.join(", ", columns)).append(") VALUES (");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        SqlMapper m = new SqlMapper();
        m.setSql(sql.append(')').toString());
        @SuppressWarnings("unchecked")
        List<Object> values = (List<Object>) p.get("value");
        m.setValue(values);
        return m;
    }

    /**
     * The model as insert data: "table" = table name, "column" = the insertable column names and
     * "value" = their values in the same order (the order of getInsertSql).
     */
    public static <T extends AbsModel> Map<String, Object> getProperty(T model) {
        ModelFieldCache cache = ModelFieldCache.getInstance();
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (MappedColumn c : cache.columns(model.getClass())) {
            if (c.insertable) {
                columns.add(c.field.column());
                values.add(c.get(model));
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("table", cache.tableName(model.getClass()));
        p.put("column", columns);
        p.put("value", values);
        return p;
    }

    /** Writes one line of the SQL audit log: operation, result, row count, time taken and SQL. */
    public static <T extends AbsModel> void annalLog(String result, long startMillis, List<T> models, String opName,
                                                     Supplier<String> printSql) {
        if (LOG.isInfoEnabled()) {
            LOG.info("[{}] result={} rows={} {}ms sql: {}", opName, result, models == null ? 0 : models.size(),
                    System.currentTimeMillis() - startMillis, printSql == null ? "" : printSql.get());
        }
    }
}
