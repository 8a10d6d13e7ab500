// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/** Stand-in: a result that success listeners receive on an executor. */
public abstract class Task<T> {
    public abstract Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);
}
