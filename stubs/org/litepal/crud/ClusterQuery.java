// Stand-in for LitePal's query builder (org.litepal.crud.ClusterQuery), as returned by
// DataSupport.where(clause, args...).
package org.litepal.crud;

import java.util.List;

/**
 * Wraps where-conditions for DataSupport.find and count; unlike LitePal's ClusterQuery, it has no
 * select, order, limit or offset.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.find(modelClass, clause(), DataSupport.argsOf(conditions), isEager, null);
    }

    /** The matching row with the lowest id, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = DataSupport.find(modelClass, clause(), DataSupport.argsOf(conditions), isEager, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, conditions);
    }

    private String clause() {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
