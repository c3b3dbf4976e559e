// Stand-in for Realm Java's Realm (stubs/): a handle on an in-memory database kept per app files directory and configuration name for the process's life.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {
    public interface Transaction { void execute(Realm realm); }

    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final Set<Class<?>> touched = new HashSet<>();
        final List<WeakReference<RealmResults<?>>> live = new ArrayList<>();
        int depth;
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static RealmConfiguration defaultConfig;
    private static String directory = "";
    final Store store;
    private volatile boolean closed;

    private Realm(Store store) { this.store = store; }

    public static synchronized void init(Context context) { directory = context.getFilesDir().getPath() + "/"; }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) { defaultConfig = configuration; }

    public static synchronized Realm getDefaultInstance() {
        // Unlike Realm Java, whose init installs a default configuration, Realm.init here sets
        // none, so this call throws until one is set.
        if (defaultConfig == null) throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        return new Realm(STORES.computeIfAbsent(directory + defaultConfig.name, n -> new Store()));
    }

    public boolean isClosed() { return closed; }

    @Override public void close() { closed = true; }

    Store store() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        return store;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) { store(); return new RealmQuery<>(this, clazz, null); }

    /** Runs the transaction under the database's lock; on commit, live results of the touched classes refresh on the main looper. */
    public void executeTransaction(Transaction transaction) {
        Store s = store();
        synchronized (s) {
            s.depth++;
            // Nested calls just share the lock here, and a throwing transaction keeps the changes
            // it made; Realm Java throws on a nested write transaction and rolls back a failed
            // one.
            try { transaction.execute(this); } finally { if (--s.depth == 0) flush(s); }
        }
    }

    /** Upserts a copy of the object (by its @PrimaryKey field; appends when it has none), its linked objects too. */
    public void insertOrUpdate(RealmObject object) { executeTransaction(r -> upsert(r.store, object)); }

    private static Object upsert(Store s, Object o) {
        Class<?> c = o.getClass();
        List<Object> rows = s.tables.computeIfAbsent(c, k -> new ArrayList<>());
        Object stored = null;
        try {
            for (Field f : fields(c))
                if (f.isAnnotationPresent(PrimaryKey.class))
                    for (Object r : rows) if (Objects.equals(f.get(r), f.get(o))) stored = r;
            if (stored == null) { stored = c.getDeclaredConstructor().newInstance(); rows.add(stored); }
            for (Field f : fields(c)) {
                Object v = f.get(o);
                if (v instanceof RealmObject) v = upsert(s, v);
                else if (v instanceof RealmList) {
                    RealmList<Object> l = new RealmList<>();
                    for (Object e : (RealmList<?>) v) l.add(e instanceof RealmObject ? upsert(s, e) : e);
                    v = l;
                }
                f.set(stored, v);
            }
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        s.touched.add(c);
        return stored;
    }

    private static void flush(Store s) {
        if (s.touched.isEmpty()) return;
        List<RealmResults<?>> hit = new ArrayList<>();
        for (Iterator<WeakReference<RealmResults<?>>> it = s.live.iterator(); it.hasNext(); ) {
            RealmResults<?> r = it.next().get();
            if (r == null) it.remove();
            else if (s.touched.contains(r.query.clazz)) hit.add(r);
        }
        s.touched.clear();
        // Refreshes always post to the main looper; Realm Java notifies on the looper thread that
        // made the results.
        if (!hit.isEmpty()) new Handler(Looper.getMainLooper()).post(() -> { for (RealmResults<?> r : hit) r.refresh(); });
    }

    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, k -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> c = k; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) { f.setAccessible(true); out.add(f); }
            return out;
        });
    }

    static Object value(Object o, String name) {
        try {
            for (Field f : fields(o.getClass())) if (f.getName().equals(name)) return f.get(o);
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        throw new IllegalArgumentException("No field '" + name + "' in " + o.getClass().getSimpleName());
    }
}
