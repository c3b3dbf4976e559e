// Stand-in for Realm Java's RealmResults (stubs/): the stored objects a query matched; on the main thread it refreshes after commits that touch its class and tells its listeners.
package io.realm;

import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Neither the real Realm nor this stub refreshes results here; the stub refreshes only results
 * made on the main thread, while the real Realm refreshes results made on any Looper thread.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final RealmQuery<E> query;
    private volatile List<E> data;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        data = query.run();
        if (query.realm != null && Looper.myLooper() == Looper.getMainLooper())
            synchronized (query.realm.store) { query.realm.store.live.add(new WeakReference<>(this)); }
    }

    @Override public E get(int index) { return data.get(index); }

    @Override public int size() { return data.size(); }

    @Override public Iterator<E> iterator() { return data.iterator(); }

    /**
     * The real Realm throws on a thread without a Looper or on a null listener; this stub accepts
     * any listener on any thread.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) { listeners.add(listener); }

    public void deleteAllFromRealm() {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(data);
        // The real deleteAllFromRealm throws unless a write transaction is already open; this stub
        // opens its own.
        query.realm.executeTransaction(r -> {
            List<Object> rows = r.store.tables.get(query.clazz);
            if (rows != null) rows.removeIf(gone::contains);
            r.store.touched.add(query.clazz);
        });
        data = List.of();
    }

    void refresh() {
        if (query.realm.isClosed()) return;
        data = query.run();
        for (RealmChangeListener<RealmResults<E>> l : listeners) l.onChange(this);
    }
}
