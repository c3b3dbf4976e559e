// Stand-in for Play services' Task (stubs/): a result that completes on the main thread; listeners run there.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean done;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /** Stub helper: a task already completed with this result or exception. */
    public static <T> Task<T> completed(T result, Exception e) {
        Task<T> t = new Task<>();
        t.finish(result, e);
        return t;
    }

    /** Stub helper: runs the work on the main thread and completes with its result or exception. */
    public static <T> Task<T> onMain(Callable<T> work) {
        Task<T> t = new Task<>();
        MAIN.post(() -> {
            try {
                t.finish(work.call(), null);
            } catch (Exception e) {
                t.finish(null, e);
            }
        });
        return t;
    }

    private void finish(T r, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            result = r;
            exception = e;
            done = true;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable x : run) MAIN.post(x);
    }

    private synchronized void whenDone(Runnable r) {
        if (done) MAIN.post(r);
        else pending.add(r);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
        whenDone(() -> l.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> l) {
        whenDone(() -> {
            // Play services drops an activity-scoped listener at the activity's onStop; this stub
            // still calls it after onStop unless the activity is destroyed.
            if (!activity.isDestroyed()) l.onComplete(this);
        });
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener l) {
        whenDone(() -> {
            if (exception != null) l.onFailure(exception);
        });
        return this;
    }

    public synchronized boolean isComplete() {
        return done;
    }

    public synchronized boolean isSuccessful() {
        return done && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!done) throw new IllegalStateException("Task is not yet complete");
        // Play services throws RuntimeExecutionException here; this stub throws a plain
        // RuntimeException wrapping the failure.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null && type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }
}
