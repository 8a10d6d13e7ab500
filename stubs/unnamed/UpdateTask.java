// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for Play's Task: a result that success listeners receive on an executor. */
public abstract class UpdateTask<T> {
    /** Stand-in for Play's OnSuccessListener. */
    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    public abstract UpdateTask<T> addSuccessListener(Executor executor, SuccessListener<? super T> listener);
}
