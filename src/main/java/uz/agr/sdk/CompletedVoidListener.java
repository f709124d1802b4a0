/*
 * Play services success listener for a Task that yields no value; onSuccess does nothing, so
 * callers can share the single INSTANCE.
 */
package uz.agr.sdk;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CompletedVoidListener<TResult> implements OnSuccessListener<Void> {
    public static final CompletedVoidListener INSTANCE = new CompletedVoidListener();

    @Override
    public void onSuccess(Void aVoid) {
        // no op
    }
}
