/*
 * Failure listener for Play services tasks that discards the exception.
 */
package uz.agr.sdk

import com.google.android.gms.tasks.OnFailureListener

object IgnoreFailureListener : OnFailureListener {

    override fun onFailure(exception: Exception) {}
}
