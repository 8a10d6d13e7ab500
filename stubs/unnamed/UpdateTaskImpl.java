// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for Play's task implementation: a task that is already complete with its result. */
public class UpdateTaskImpl<T> extends UpdateTask<T> {
    private final T result;

    public UpdateTaskImpl(T result) {
        this.result = result;
    }

    @Override
    public UpdateTask<T> addSuccessListener(Executor executor, final SuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
