/*
 * Play services success listener for a Task with no result value; onSuccess does nothing, so one
 * shared INSTANCE can be passed anywhere.
 */
package uz.agr.sdk;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener<TResult> implements OnSuccessListener<Void> {
    public static final VoidSuccessListener INSTANCE = new VoidSuccessListener();

    @Override
    public void onSuccess(Void aVoid) {
        // no op
    }
}
