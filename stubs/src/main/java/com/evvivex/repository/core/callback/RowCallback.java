// Stand-in for the in-house framework com.evvivex (not the real one): per-row hook of a find.
package com.evvivex.repository.core.callback;

import java.util.List;

/**
 * Registered with where().addCallback(..); AbsModelRepository calls it once for every row that a
 * findAll/findOne loads, after all rows are mapped: the row, the whole result and the row's index.
 */
public interface RowCallback<T> {
    void callback(T row, List<? extends T> rows, int index);
}
