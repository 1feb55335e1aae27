// Stand-in for the in-house framework com.evvivex (not the real one): aggregates of a model query.
package com.evvivex.repository.core.group;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Aggregates for the next find of the model: max(X.COL) selects MAX(col) AS max_col, which comes
 * back in the row's otherProperty("max_col") ("" when there is no value, e.g. no matching row).
 * Without select(..) the aggregate row is the only row; with select(..) the selected columns are
 * the GROUP BY columns. Cleared after the find.
 */
public class GroupBy<T extends AbsModel> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final T model;
    private final List<Field> maxList = new ArrayList<>();

    private GroupBy(T model) {
        this.model = model;
    }

    public static <T extends AbsModel> GroupBy<T> getInstance(T model) {
        return new GroupBy<>(model);
    }

    public GroupBy<T> max(Field field) {
        maxList.add(field);
        return this;
    }

    public T model() {
        return model;
    }

    // ---- used by AbsModelRepository

    public List<Field> maxList() {
        return Collections.unmodifiableList(maxList);
    }

    public void reset() {
        maxList.clear();
    }
}
