// Stands in for androidx.room.RxRoom of room-rxjava2 (not served at a version that fits room-runtime 2.2.5):
// only createSingle, which the hand-kept DAO implementations call.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /** Runs the query again on each subscription and emits its result. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
