// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

/** Stand-in for Play's task implementation: a task that is already complete with its result. */
public class UpdateTaskImpl<T> extends Task<T> {
    private final T result;

    public UpdateTaskImpl(T result) {
        this.result = result;
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
