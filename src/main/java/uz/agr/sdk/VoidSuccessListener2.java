/*
 * Play services task success listener, shared as one instance, that does nothing with the Void
 * result.
 */
package uz.agr.sdk;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener2<TResult> implements OnSuccessListener<Void> {
    public static final VoidSuccessListener2 INSTANCE = new VoidSuccessListener2<>();

    @Override
    public void onSuccess(Void it) {
        // Nothing to do on success
    }
}
