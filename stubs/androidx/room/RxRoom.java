// Stand-in for androidx.room.RxRoom of room-rxjava2 (not served by any registry at a version matching room-runtime 2.2.5):
// only createSingle(Callable), which the generated DAO implementations call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /** A Single that runs the query on subscription and emits its result (or its exception as the error). */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
