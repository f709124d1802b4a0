/*
 * Failure listener for Play services tasks that ignores every failure.
 */
package uz.agr.sdk

import com.google.android.gms.tasks.OnFailureListener

object NoOpFailureListener: OnFailureListener {
    override fun onFailure(it: Exception) {

    }
}
