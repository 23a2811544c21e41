// Stand-in for Fabric's AsyncTask copy (io.fabric.sdk.android:fabric): work on a background thread, callbacks on the main thread.
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public abstract class AsyncTask<Params, Progress, Result> {
    /** Tasks run one after another, as with the library's default serial executor. */
    private static final Executor SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AsyncTask");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile FutureTask<Result> future;
    private boolean executed;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    /** Must be called on the main thread; onPreExecute runs before this returns. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        if (executed) throw new IllegalStateException("Cannot execute task: the task has already been executed");
        executed = true;
        onPreExecute();
        future = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (CancellationException | InterruptedException ignored) {
                    // cancelled: onCancelled runs below
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                Result finalResult = result;
                MAIN.post(() -> {
                    if (cancelled) {
                        onCancelled();
                    } else {
                        onPostExecute(finalResult);
                    }
                });
            }
        };
        SERIAL.execute(future);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (!cancelled) MAIN.post(() -> onProgressUpdate(values));
    }

    /** onPostExecute is then replaced by onCancelled; a task not yet started never runs doInBackground. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        FutureTask<Result> task = future;
        return task == null || task.cancel(mayInterruptIfRunning);
    }
}
