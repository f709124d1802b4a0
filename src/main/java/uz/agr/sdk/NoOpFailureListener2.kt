/*
 * A Play services task failure listener that ignores every exception it receives.
 */
package uz.agr.sdk

import com.google.android.gms.tasks.OnFailureListener

object NoOpFailureListener2 : OnFailureListener {
    override fun onFailure(e: Exception) {}
}
