/*
 * OnFailureListener that drops every failure; its handler has no body.
 */
package uz.agr.sdk

import com.google.android.gms.tasks.OnFailureListener

object EmptyFailureListener: OnFailureListener {
    override fun onFailure(it: Exception) {
        // Failures are ignored
    }
}
