/*
 * Logs any Throwable with Timber, then turns it into a user-facing string passed to the caller's
 * listener.
 */
package uz.agr.sdk.coreui.presentation

import javax.inject.Inject

import timber.log.Timber

import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.extension.userMessage

class ErrorHandler @Inject constructor(private val resourceManager: ResourceManager) {

    fun proceed(error: Throwable, messageListener: (String) -> Unit = {}) {
        Timber.e(error)
        // A ServerError gives its server-sent message; every other error goes through the
        // userMessage extension.
        when (error) {
            is ServerError -> messageListener(error.error.message)
            else -> messageListener(error.userMessage(resourceManager))
        }
    }

}
