// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.tasks;

/** Stand-in: told of a task's result. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
