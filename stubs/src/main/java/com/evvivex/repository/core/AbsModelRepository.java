// Stand-in for the in-house framework com.evvivex (not the real one): the model DAO ("dao").
package com.evvivex.repository.core;

import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.PageCount;
import com.evvivex.context.pojo.User;
import com.evvivex.repository.core.callback.RowCallback;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.repository.core.utils.ModelFieldCache.MappedColumn;
import com.evvivex.repository.core.utils.SqlMapper;
import com.evvivex.repository.core.utils.SqlUtils;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.UUID;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Reads and writes models with Spring's JdbcTemplate. SQL comes from the model's @Table and
 * @Column fields (plus the AbsModel audit columns), its Where, GroupBy, select list and order;
 * every value is a '?' parameter.
 * <ul>
 * <li>Finds return new model instances filled field by field (no setter runs, so nothing is marked
 * as changed); result columns without a mapped field go to otherProperty (labels lower-cased),
 * and each row carries its 1-based row number as otherProperty "rn". findAll never returns null;
 * findOne returns the first row in ORDER BY order, or null.</li>
 * <li>Paged finds (paged = true) read the page from ThreadLocalContext's PageCount (nowPage is
 * 1-based, rows4Page &lt;= 0 means all rows), use LIMIT/OFFSET and store the total with setTotal.</li>
 * <li>A select, update or delete with no condition is refused (IllegalStateException) unless
 * where().setCheckWhere(false) was called.</li>
 * <li>After every call the model's conditions, callbacks and aggregates are cleared; update and
 * save also clear the changed-column marks.</li>
 * <li>Raw SQL: the " ＃NOTCHECK" marker (full-width ＃) is removed before it runs; map keys are
 * lower-case and each map carries "rn".</li>
 * </ul>
 */
public class AbsModelRepository {

    private static final Logger LOG = LoggerFactory.getLogger("com.evvivex.repository.sql");
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_$.]*");

    private final Supplier<JdbcTemplate> jdbcSource;
    private final DBTypes dbType;
    private volatile JdbcTemplate jdbcTemplate;

    /** The JdbcTemplate is asked for on first use. */
    public AbsModelRepository(Supplier<JdbcTemplate> jdbcTemplate, DBTypes dbType) {
        this.jdbcSource = jdbcTemplate;
        this.dbType = dbType == null ? DBTypes.MYSQL : dbType;
    }

    public JdbcTemplate getJdbcTemplate() {
        JdbcTemplate j = jdbcTemplate;
        if (j == null) {
            synchronized (this) {
                if (jdbcTemplate == null) {
                    jdbcTemplate = jdbcSource.get();
                }
                j = jdbcTemplate;
            }
        }
        return j;
    }

    /** The dialect (setting spring.datasource.dialect). */
    public DBTypes getDbType() {
        return dbType;
    }

    // ================================================================ bind values

    /** Bind values for raw SQL, one per '?'. args() gives the mutable list. */
    public static class Args implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<Object> values = new ArrayList<>();

        public List<Object> args() {
            return values;
        }
    }

    /** Packs values; a Collection or Object[] among them is expanded into one value per element. */
    public Args args(Object... values) {
        Args a = new Args();
        if (values != null) {
            for (Object v : values) {
                expand(v, a.values);
            }
        }
        return a;
    }

    /** One value per element (for "in (?, ?, ?)" built to the list's size). */
    public Args args(List<?> values) {
        Args a = new Args();
        if (values != null) {
            for (Object v : values) {
                expand(v, a.values);
            }
        }
        return a;
    }

    private static void expand(Object v, List<Object> out) {
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                expand(o, out);
            }
        } else if (v instanceof Object[]) {
            for (Object o : (Object[]) v) {
                expand(o, out);
            }
        } else {
            out.add(v);
        }
    }

    // ================================================================ model finds

    public <T extends AbsModel> List<T> findAll(T model) {
        return find(model, false, false);
    }

    public <T extends AbsModel> List<T> findAll(T model, boolean paged) {
        return find(model, paged, false);
    }

    public <T extends AbsModel> T findOne(T model) {
        List<T> rows = find(model, false, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Like findAll(model), with the rows as maps keyed by the lower-case column labels. */
    public <T extends AbsModel> List<Map<String, Object>> findAll4Map(T model) {
        try {
            List<Object> params = new ArrayList<>();
            String[] sql = selectSql(model, params);
            return queryMaps(sql[0] + sql[1], params, 0);
        } finally {
            afterCall(model, false);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends AbsModel> List<T> find(T model, boolean paged, boolean one) {
        Where<T> where = model.where();
        GroupBy<T> group = model.groupBy();
        List<Field> maxes = group == null ? new ArrayList<>() : new ArrayList<>(group.maxList());
        List<RowCallback<? super T>> callbacks = where == null ? new ArrayList<>() : where.callbacks();
        try {
            List<Object> params = new ArrayList<>();
            String[] sql = selectSql(model, params);
            PageCount page = paged ? pageCount() : null;
            List<T> rows;
            if (one) {
                rows = queryRows(sql[0] + sql[1] + " LIMIT 1", params, (Class<T>) model.getClass(), 0);
            } else if (page != null && page.getRows4Page() > 0) {
                page.setTotal(count(sql[0], params));
                int offset = (Math.max(page.getNowPage(), 1) - 1) * page.getRows4Page();
                List<Object> p = new ArrayList<>(params);
                p.add(page.getRows4Page());
                p.add(offset);
                rows = queryRows(sql[0] + sql[1] + " LIMIT ? OFFSET ?", p, (Class<T>) model.getClass(), offset);
            } else {
                rows = queryRows(sql[0] + sql[1], params, (Class<T>) model.getClass(), 0);
                if (page != null) {
                    page.setTotal(rows.size());
                }
            }
            for (T row : rows) {
                for (Field f : maxes) {
                    String key = ("max_" + f.column()).toLowerCase(Locale.ROOT);
                    if (row.getOtherProperty(key) == null) {
                        row.putOtherProperty(key, "");
                    }
                }
            }
            if (one && rows.isEmpty() && !maxes.isEmpty()) {
                T row = newInstance((Class<T>) model.getClass());
                maxes.forEach(f -> row.putOtherProperty(("max_" + f.column()).toLowerCase(Locale.ROOT), ""));
                rows.add(row);
            }
            for (RowCallback<? super T> cb : callbacks) {
                for (int i = 0; i < rows.size(); i++) {
                    cb.callback(rows.get(i), rows, i);
                }
            }
            return rows;
        } finally {
            afterCall(model, false);
        }
    }

    /** {SELECT .. FROM .. [WHERE ..] [GROUP BY ..], [ORDER BY ..]} */
    private String[] selectSql(AbsModel model, List<Object> params) {
        Class<?> cls = model.getClass();
        ModelFieldCache cache = ModelFieldCache.getInstance();
        String table = cache.tableName(cls);
        GroupBy<AbsModel> group = model.groupBy();
        List<Field> maxes = group == null ? new ArrayList<>() : group.maxList();
        List<Field> selected = model.selectList();
        List<String> cols = new ArrayList<>();
        if (selected.isEmpty() && maxes.isEmpty()) {
            cache.columns(cls).forEach(c -> cols.add(c.field.column()));
        }
        selected.forEach(f -> cols.add(ident(f.column())));
        maxes.forEach(f -> cols.add("MAX(" + ident(f.column()) + ") AS max_" + f.column()));
        StringBuilder sql = new StringBuilder("SELECT ").append(String.join(", ", cols)).append(" FROM ").append(table);
        appendWhere(sql, model, params, true, "SELECT", table);
        if (!maxes.isEmpty() && !selected.isEmpty()) {
            List<String> groupCols = new ArrayList<>();
            selected.forEach(f -> groupCols.add(ident(f.column())));
            sql.append(" GROUP BY ").append(String.join(", ", groupCols));
        }
        String order = "";
        if (maxes.isEmpty() || !selected.isEmpty()) {
            List<String> keys = new ArrayList<>();
            for (Sort.Order o : model.orderList()) {
                keys.add(ident(o.getProperty()) + (o.isAscending() ? " ASC" : " DESC"));
            }
            order = keys.isEmpty() ? "" : " ORDER BY " + String.join(", ", keys);
        }
        return new String[]{sql.toString(), order};
    }

    private void appendWhere(StringBuilder sql, AbsModel model, List<Object> params, boolean withChanged,
                             String op, String table) {
        Where<AbsModel> where = model.where();
        String cond = where == null ? "" : where.toSql(params, withChanged);
        if (cond.isEmpty()) {
            if (where == null || where.isCheckWhere()) {
                throw new IllegalStateException("refused: " + op + " on " + table + " without a condition"
                        + " (call where().setCheckWhere(false) to run it on the whole table)");
            }
        } else {
            sql.append(" WHERE ").append(cond);
        }
    }

    // ================================================================ raw SQL finds

    public List<Map<String, Object>> findAll(String sql, Args... args) {
        return findAll(sql, false, args);
    }

    public List<Map<String, Object>> findAll(String sql, boolean paged, Args... args) {
        return raw(sql, paged, args, this::queryMaps);
    }

    /** Rows mapped onto cls by @Column name (subclass fields included); other columns go to otherProperty. */
    public <T> List<T> findAll(String sql, Class<T> cls, Args... args) {
        return findAll(sql, cls, false, args);
    }

    public <T> List<T> findAll(String sql, Class<T> cls, boolean paged, Args... args) {
        return raw(sql, paged, args, (s, p, rn) -> queryRows(s, p, cls, rn));
    }

    private interface Loader<R> {
        List<R> load(String sql, List<Object> params, int rnStart);
    }

    private <R> List<R> raw(String sql, boolean paged, Args[] args, Loader<R> loader) {
        String s = clean(sql);
        List<Object> params = new ArrayList<>();
        if (args != null) {
            for (Args a : args) {
                if (a != null) {
                    params.addAll(a.values);
                }
            }
        }
        PageCount page = paged ? pageCount() : null;
        if (page != null && page.getRows4Page() > 0) {
            page.setTotal(count(s, params));
            int offset = (Math.max(page.getNowPage(), 1) - 1) * page.getRows4Page();
            List<Object> p = new ArrayList<>(params);
            p.add(page.getRows4Page());
            p.add(offset);
            return loader.load(s + " LIMIT ? OFFSET ?", p, offset);
        }
        List<R> rows = loader.load(s, params, 0);
        if (page != null) {
            page.setTotal(rows.size());
        }
        return rows;
    }

    // ================================================================ writes

    /**
     * INSERT of every mapped field (never an update). Fills what is missing first: serno (a
     * snowflake id), data_flag "1", crt_date/mdf_date now, crt_user/mdf_user the current user.
     */
    public <T extends AbsModel> T save(T model) {
        long start = System.currentTimeMillis();
        fillDefaults(model, new Timestamp(start), currentUserId());
        SqlMapper m = SqlUtils.getInsertSql(model);
        try {
            execute(m.getSql(), m.getValue());
            return model;
        } finally {
            afterCall(model, true);
        }
    }

    /** Batch INSERT, one batch per model class; returns the list (empty for null). */
    public <T extends AbsModel> List<T> save(List<T> models) {
        if (models == null || models.isEmpty()) {
            return models == null ? new ArrayList<>() : models;
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String user = currentUserId();
        Map<Class<?>, List<T>> byClass = new LinkedHashMap<>();
        for (T m : models) {
            if (m != null) {
                byClass.computeIfAbsent(m.getClass(), k -> new ArrayList<>()).add(m);
            }
        }
        for (List<T> group : byClass.values()) {
            List<Object[]> batch = new ArrayList<>();
            for (T m : group) {
                fillDefaults(m, now, user);
                @SuppressWarnings("unchecked")
                List<Object> values = (List<Object>) SqlUtils.getProperty(m).get("value");
                batch.add(bind(values));
            }
            String sql = SqlUtils.getInsertSql(group.get(0)).getSql();
            try {
                LOG.debug("{} | {} rows", sql, batch.size());
                getJdbcTemplate().batchUpdate(sql, batch);
            } finally {
                group.forEach(m -> afterCall(m, true));
            }
        }
        return models;
    }

    /** UPDATE .. SET the changed columns (never serno; audit columns only when not null) WHERE the model's conditions; 0 when nothing changed. */
    public <T extends AbsModel> int update(T model) {
        String table = ModelFieldCache.getInstance().tableName(model.getClass());
        try {
            List<Object> params = new ArrayList<>();
            String set = setClause(model, params, false);
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ").append(set);
            appendWhere(sql, model, params, false, "UPDATE", table);
            return set.isEmpty() ? 0 : execute(sql.toString(), params);
        } finally {
            afterCall(model, true);
        }
    }

    /**
     * UPDATE the row with this serno: SET the changed columns except serno (the model's own serno
     * is not written); the model's conditions are not used. 0 when serno is blank or nothing changed.
     */
    public <T extends AbsModel> int update(String serno, T model) {
        String table = ModelFieldCache.getInstance().tableName(model.getClass());
        try {
            List<Object> params = new ArrayList<>();
            String set = setClause(model, params, true);
            if (blank(serno) || set.isEmpty()) {
                return 0;
            }
            params.add(serno);
            return execute("UPDATE " + table + " SET " + set + " WHERE serno = ?", params);
        } finally {
            afterCall(model, true);
        }
    }

    /** Raw DML or DDL; the values are bound to the '?' in order (collections expanded). */
    public int update(String sql, Object... args) {
        return execute(clean(sql), args(args).values);
    }

    /** DELETE by the model's conditions; returns the number of rows deleted. */
    public <T extends AbsModel> int delete(T model) {
        String table = ModelFieldCache.getInstance().tableName(model.getClass());
        try {
            List<Object> params = new ArrayList<>();
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(table);
            appendWhere(sql, model, params, true, "DELETE", table);
            return execute(sql.toString(), params);
        } finally {
            afterCall(model, false);
        }
    }

    /** DELETE the row with this serno from the class's table; 0 when serno is blank. */
    public int delete(String serno, Class<? extends AbsModel> cls) {
        if (blank(serno)) {
            return 0;
        }
        List<Object> params = new ArrayList<>();
        params.add(serno);
        return execute("DELETE FROM " + ModelFieldCache.getInstance().tableName(cls) + " WHERE serno = ?", params);
    }

    private static final List<String> AUDIT_COLUMNS = Arrays.asList("data_flag", "crt_user", "crt_date", "mdf_user", "mdf_date");

    private String setClause(AbsModel model, List<Object> params, boolean skipSerno) {
        Where<AbsModel> where = model.where();
        if (where == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        ModelFieldCache cache = ModelFieldCache.getInstance();
        for (Field f : where.changedColumns()) {
            MappedColumn c = cache.column(model.getClass(), f.column());
            // the row key is never rewritten, and an audit column is never set back to null
            if (c == null || !c.updatable || c.field.column().equalsIgnoreCase("serno")
                    || (AUDIT_COLUMNS.contains(c.field.column().toLowerCase()) && c.get(model) == null)) {
                continue;
            }
            parts.add(c.field.column() + " = ?");
            params.add(c.get(model));
        }
        return String.join(", ", parts);
    }

    private static void fillDefaults(AbsModel m, Timestamp now, String user) {
        if (blank(m.getSerno())) {
            m.setSerno(String.valueOf(UUID.snowId()));
        }
        if (blank(m.getDataFlag())) {
            m.setDataFlag("1");
        }
        if (m.getCrtDate() == null) {
            m.setCrtDate(now);
        }
        if (m.getMdfDate() == null) {
            m.setMdfDate(now);
        }
        if (blank(m.getCrtUser())) {
            m.setCrtUser(user);
        }
        if (blank(m.getMdfUser())) {
            m.setMdfUser(user);
        }
    }

    private static String currentUserId() {
        ThreadLocalContext ctx = ThreadLocalContext.get();
        User u = ctx == null ? null : ctx.getUser();
        return u == null ? null : u.getPkUuid();
    }

    private static PageCount pageCount() {
        ThreadLocalContext ctx = ThreadLocalContext.get();
        return ctx == null ? null : ctx.getPageCount();
    }

    /** Clears the query state of the model after a dao call (and the change marks after writes). */
    private static void afterCall(AbsModel model, boolean written) {
        Where<AbsModel> where = model.where();
        if (where != null) {
            where.reset();
            if (written) {
                where.clearChanged();
            }
        }
        GroupBy<AbsModel> group = model.groupBy();
        if (group != null) {
            group.reset();
        }
    }

    // ================================================================ JDBC

    private int execute(String sql, List<Object> params) {
        LOG.debug("{} | {}", sql, params);
        return getJdbcTemplate().update(sql, bind(params));
    }

    private long count(String sql, List<Object> params) {
        String c = "SELECT COUNT(*) FROM (" + sql + ") t_count";
        LOG.debug("{} | {}", c, params);
        Long n = getJdbcTemplate().queryForObject(c, Long.class, bind(params));
        return n == null ? 0 : n;
    }

    private List<Map<String, Object>> queryMaps(String sql, List<Object> params, int rnStart) {
        LOG.debug("{} | {}", sql, params);
        return getJdbcTemplate().query(sql, (ResultSet rs) -> {
            String[] labels = labels(rs.getMetaData());
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i < labels.length; i++) {
                    row.put(labels[i], JdbcUtils.getResultSetValue(rs, i));
                }
                row.put("rn", rnStart + out.size() + 1);
                out.add(row);
            }
            return out;
        }, bind(params));
    }

    private <T> List<T> queryRows(String sql, List<Object> params, Class<T> cls, int rnStart) {
        LOG.debug("{} | {}", sql, params);
        ModelFieldCache cache = ModelFieldCache.getInstance();
        return getJdbcTemplate().query(sql, (ResultSet rs) -> {
            String[] labels = labels(rs.getMetaData());
            MappedColumn[] targets = new MappedColumn[labels.length];
            for (int i = 1; i < labels.length; i++) {
                targets[i] = cache.column(cls, labels[i]);
            }
            List<T> out = new ArrayList<>();
            while (rs.next()) {
                T bean = newInstance(cls);
                for (int i = 1; i < labels.length; i++) {
                    Object v = JdbcUtils.getResultSetValue(rs, i);
                    if (targets[i] != null) {
                        try {
                            targets[i].set(bean, v);
                            continue;
                        } catch (IllegalArgumentException e) {
                            LOG.debug("column {} not set on {}: {}", labels[i], cls.getSimpleName(), e.getMessage());
                        }
                    }
                    if (bean instanceof AbsModel) {
                        ((AbsModel) bean).putOtherProperty(labels[i], v);
                    }
                }
                if (bean instanceof AbsModel) {
                    ((AbsModel) bean).putOtherProperty("rn", rnStart + out.size() + 1);
                }
                out.add(bean);
            }
            return out;
        }, bind(params));
    }

    /** Lower-case column labels, 1-based (index 0 unused). */
    private static String[] labels(ResultSetMetaData md) throws SQLException {
        String[] labels = new String[md.getColumnCount() + 1];
        for (int i = 1; i < labels.length; i++) {
            labels[i] = JdbcUtils.lookupColumnName(md, i).toLowerCase(Locale.ROOT);
        }
        return labels;
    }

    private static Object[] bind(List<Object> params) {
        Object[] out = new Object[params.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = params.get(i);
            if (v instanceof Enum) {
                v = ((Enum<?>) v).name();
            } else if (v instanceof Character) {
                v = v.toString();
            } else if (v != null && v.getClass() == Date.class) {
                v = new Timestamp(((Date) v).getTime());
            }
            out[i] = v;
        }
        return out;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName() + " (it needs a no-argument constructor)", e);
        }
    }

    /** Removes the ＃NOTCHECK marker (and a trailing ';') from raw SQL. */
    private static String clean(String sql) {
        String s = sql.replace("＃NOTCHECK", " ").replace("#NOTCHECK", " ").trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }

    private static String ident(String name) {
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("not a column name: " + name);
        }
        return name;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
