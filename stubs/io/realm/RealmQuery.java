// Stand-in for io.realm.RealmQuery (Realm Java 4.x): conditions on the entities' fields (read by
// reflection), evaluated over the stored objects of one class when findAll/findFirst runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    private final List<RealmObject> table;
    private final List<String> names = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(List<RealmObject> table) {
        this.table = table;
    }

    /**
     * Field names are not checked until findAll runs, whereas Realm's query methods throw
     * IllegalArgumentException at once for a field the class lacks.
     */
    public RealmQuery<E> equalTo(String field, final String value) {
        return where(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, int value) {
        return equalTo(field, (long) value);
    }

    public RealmQuery<E> equalTo(String field, final long value) {
        return where(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && ((Number) v).longValue() == value;
            }
        });
    }

    public RealmQuery<E> greaterThan(String field, final long value) {
        return where(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && ((Number) v).longValue() > value;
            }
        });
    }

    public RealmQuery<E> lessThan(String field, final long value) {
        return where(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && ((Number) v).longValue() < value;
            }
        });
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The result is a fixed snapshot list, unlike Realm's live results, which update as the
        // store changes.
        RealmResults<E> results = new RealmResults<>();
        try {
            synchronized (Realm.class) {
                for (RealmObject object : table) {
                    boolean match = true;
                    for (int i = 0; i < conditions.size() && match; i++) {
                        match = conditions.get(i).test(Realm.field(object.getClass(), names.get(i)).get(object));
                    }
                    if (match) results.add((E) object);
                }
            }
            if (sortField != null && !results.isEmpty()) {
                final Field field = Realm.field(results.get(0).getClass(), sortField);
                Collections.sort(results, new Comparator<E>() {
                    @Override
                    public int compare(E left, E right) {
                        try {
                            @SuppressWarnings("rawtypes")
                            Comparable l = (Comparable) field.get(left), r = (Comparable) field.get(right);
                            int order = l == null ? (r == null ? 0 : -1) : r == null ? 1 : l.compareTo(r);
                            return sortOrder == Sort.DESCENDING ? -order : order;
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return results;
    }

    /** Null when nothing matches. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> where(String field, Condition condition) {
        names.add(field);
        conditions.add(condition);
        return this;
    }
}
