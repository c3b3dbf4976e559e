// Stand-in for Realm Java's RealmQuery (stubs/): filters a table (or a RealmList) on field values by reflection, optionally sorted.
package io.realm;

import java.util.*;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<E> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) { this.realm = realm; this.clazz = clazz; this.source = source; }

    /**
     * Unknown fields throw only when the query runs; Realm Java throws as the condition is added.
     */
    public RealmQuery<E> equalTo(String field, String value) { conditions.add(o -> Objects.equals(Realm.value(o, field), value)); return this; }

    public RealmQuery<E> equalTo(String field, Integer value) { conditions.add(o -> Objects.equals(Realm.value(o, field), value)); return this; }

    public RealmQuery<E> notEqualTo(String field, String value) { conditions.add(o -> !Objects.equals(Realm.value(o, field), value)); return this; }

    public RealmQuery<E> and() { return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        Comparator<Object> c = (a, b) -> {
            Comparable x = (Comparable) Realm.value(a, field); Object y = Realm.value(b, field);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    /**
     * Gives the stored instance; Realm Java's managed object throws on edits outside transactions.
     */
    public E findFirst() { List<E> l = run(); return l.isEmpty() ? null : l.get(0); }

    public RealmResults<E> findAll() { return new RealmResults<>(this); }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> out = new ArrayList<>();
        if (source != null) out.addAll(source);
        else { Realm.Store s = realm.store(); synchronized (s) { out.addAll((List<E>) s.tables.getOrDefault(clazz, List.of())); } }
        for (Predicate<Object> p : conditions) out.removeIf(o -> !p.test(o));
        if (order != null) out.sort(order);
        return Collections.unmodifiableList(out);
    }
}
