// Stand-in for the in-house framework com.evvivex (not the real one): the conditions of a model.
package com.evvivex.repository.core.where;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.DBTypes;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.callback.RowCallback;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.repository.core.utils.ModelFieldCache.MappedColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Conditions bound to one model instance, joined with AND; every addX returns this Where, and
 * model() returns the model for the dao call. Values are always bound as parameters, converted to
 * the Java type of the model's field for that column when it has one (so an int given for a
 * varchar column is bound as a string and a date string for a date column as a timestamp).
 *
 * AbsModelRepository clears the conditions, callbacks and the checkWhere switch after every call
 * that used the model. It refuses a statement with no condition unless setCheckWhere(false).
 * Also holds the columns marked as changed by the model's setters (what update SETs; for a model
 * built with appendWhere = true they are also equality conditions of find and delete).
 */
public class Where<T extends AbsModel> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final T model;
    private final List<Cond> conds = new ArrayList<>();
    private final Set<Field> changed = new LinkedHashSet<>();
    private transient List<RowCallback<? super T>> callbacks;
    private boolean checkWhere = true;

    private Where(T model) {
        this.model = model;
    }

    public static <T extends AbsModel> Where<T> getInstance(T model) {
        return new Where<>(model);
    }

    public T model() {
        return model;
    }

    /** Called by the model's setters: the column was set. */
    public Where<T> setChangeColumn(Field field) {
        changed.add(field);
        return this;
    }

    /** false lets the next statement run with no condition at all (the whole table). */
    public Where<T> setCheckWhere(boolean checkWhere) {
        this.checkWhere = checkWhere;
        return this;
    }

    /** Statements are built for the repository's database; the type given here changes nothing. */
    public Where<T> setDbType(DBTypes dbType) {
        return this;
    }

    /** Runs for every row that the next findAll/findOne of this model loads. */
    public Where<T> addCallback(RowCallback<? super T> callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
        return this;
    }

    /** col = value; a null value means col IS NULL */
    public Where<T> addEq(Field field, Object value) {
        return value == null ? addIsNull(field) : add(field, "=", value);
    }

    /** col <> value; a null value means col IS NOT NULL */
    public Where<T> addNotEq(Field field, Object value) {
        return value == null ? addIsNotNull(field) : add(field, "<>", value);
    }

    /** col > value */
    public Where<T> addGT(Field field, Object value) {
        return add(field, ">", value);
    }

    /** col >= value */
    public Where<T> addGTEq(Field field, Object value) {
        return add(field, ">=", value);
    }

    /** col <= value */
    public Where<T> addLTEq(Field field, Object value) {
        return add(field, "<=", value);
    }

    /** col BETWEEN from AND to */
    public Where<T> addBetween(Field field, Object from, Object to) {
        conds.add(new Cond(field, "BETWEEN", Arrays.asList(from, to)));
        return this;
    }

    /** col LIKE '%text%' (the text is matched literally; null or blank matches every non-null value). */
    public Where<T> addLike(Field field, String value) {
        conds.add(new Cond(field, "LIKE", Collections.singletonList("%" + escapeLike(value) + "%")));
        return this;
    }

    /** col LIKE 'text%': a prefix match. */
    public Where<T> addLikeR(Field field, String value) {
        conds.add(new Cond(field, "LIKE", Collections.singletonList(escapeLike(value) + "%")));
        return this;
    }

    public Where<T> addIsNull(Field field) {
        conds.add(new Cond(field, "IS NULL", Collections.emptyList()));
        return this;
    }

    public Where<T> addIsNotNull(Field field) {
        conds.add(new Cond(field, "IS NOT NULL", Collections.emptyList()));
        return this;
    }

    /**
     * col IN (values); an empty list matches nothing. A second addIn on the same column adds its
     * values to the first one (one IN list), so a loop may collect its keys one addIn at a time.
     */
    public Where<T> addIn(Field field, List<?> values) {
        for (Cond c : conds) {
            if (c.op.equals("IN") && c.field.equals(field)) {
                c.values.addAll(values == null ? Collections.emptyList() : values);
                return this;
            }
        }
        conds.add(new Cond(field, "IN", values == null ? new ArrayList<>() : new ArrayList<>(values)));
        return this;
    }

    public Where<T> addIn(Field field, Object[] values) {
        return addIn(field, values == null ? null : Arrays.asList(values));
    }

    /** col NOT IN (values); an empty list excludes nothing. */
    public Where<T> addNotIn(Field field, List<?> values) {
        conds.add(new Cond(field, "NOT IN", values == null ? new ArrayList<>() : new ArrayList<>(values)));
        return this;
    }

    private Where<T> add(Field field, String op, Object value) {
        conds.add(new Cond(field, op, Collections.singletonList(value)));
        return this;
    }

    private static String escapeLike(String v) {
        String s = v == null ? "" : v;
        return s.replace("!", "!!").replace("%", "!%").replace("_", "!_");
    }

    // ---- used by AbsModelRepository

    public boolean isCheckWhere() {
        return checkWhere;
    }

    public Set<Field> changedColumns() {
        return Collections.unmodifiableSet(changed);
    }

    public List<RowCallback<? super T>> callbacks() {
        return callbacks == null ? Collections.emptyList() : new ArrayList<>(callbacks);
    }

    /**
     * The conditions as SQL ("" when there are none), appending the bind values to params:
     * the explicit conditions, then, when withChanged is set and the model was built with
     * appendWhere = true, "col = ?" for every changed column whose value is not null (find and
     * delete pass true; update passes false, since there the changed columns are what it SETs).
     */
    public String toSql(List<Object> params, boolean withChanged) {
        List<String> parts = new ArrayList<>();
        for (Cond c : conds) {
            parts.add(c.toSql(params, this));
        }
        if (withChanged && model.appendsWhere()) {
            for (Field f : changed) {
                MappedColumn mc = ModelFieldCache.getInstance().column(model.getClass(), f.column());
                Object v = mc == null ? null : mc.get(model);
                if (v != null) {
                    parts.add(f.column() + " = ?");
                    params.add(v);
                }
            }
        }
        return String.join(" AND ", parts);
    }

    /** After a dao call: drops the conditions and callbacks and turns the check back on. */
    public void reset() {
        conds.clear();
        if (callbacks != null) {
            callbacks.clear();
        }
        checkWhere = true;
        if (model.appendsWhere()) {
            changed.clear();
        }
    }

    /** After update/save: the columns are written, nothing is pending. */
    public void clearChanged() {
        changed.clear();
    }

    /** The value converted to the Java type of the model's field for the column, if it can be. */
    private Object bindValue(Field field, Object value) {
        MappedColumn mc = ModelFieldCache.getInstance().column(model.getClass(), field.column());
        if (mc == null || value == null) {
            return value;
        }
        try {
            return ModelFieldCache.convert(value, mc.type());
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static final class Cond implements Serializable {
        private static final long serialVersionUID = 1L;
        final Field field;
        final String op;
        final List<Object> values;

        Cond(Field field, String op, List<?> values) {
            this.field = field;
            this.op = op;
            this.values = new ArrayList<>(values);
        }

        String toSql(List<Object> params, Where<?> where) {
            String col = field.column();
            switch (op) {
                case "IS NULL":
                case "IS NOT NULL":
                    return col + " " + op;
                case "LIKE":
                    params.add(values.get(0));
                    return col + " LIKE ? ESCAPE '!'";
                case "BETWEEN":
                    params.add(where.bindValue(field, values.get(0)));
                    params.add(where.bindValue(field, values.get(1)));
                    return col + " BETWEEN ? AND ?";
                case "IN":
                case "NOT IN":
                    if (values.isEmpty()) {
                        return op.equals("IN") ? "1 = 0" : "1 = 1";
                    }
                    StringBuilder sb = new StringBuilder(col).append(' ').append(op).append(" (");
                    for (int i = 0; i < values.size(); i++) {
                        sb.append(i == 0 ? "?" : ", ?");
                        params.add(where.bindValue(field, values.get(i)));
                    }
                    return sb.append(')').toString();
                default:
                    params.add(where.bindValue(field, values.get(0)));
                    return col + " " + op + " ?";
            }
        }
    }
}
