/*
 * A shared listener with no state for Play services task successes, usable wherever a success
 * callback is required but the result is not needed.
 */
package uz.agr.sdk;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessSinkConsumer<TResult> implements OnSuccessListener {
    public static final  SuccessSinkConsumer INSTANCE = new SuccessSinkConsumer();

    // Ignores the successful result.
    @Override
    public final void onSuccess(Object obj) {
    }
}
