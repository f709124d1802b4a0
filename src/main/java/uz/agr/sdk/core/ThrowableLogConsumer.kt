package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs a failed sync call so it does not reach RxJava's global error handler.
 */
class ThrowableLogConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error)
    }

    companion object {
        val instance = ThrowableLogConsumer()
    }
}
