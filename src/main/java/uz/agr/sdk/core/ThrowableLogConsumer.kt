package uz.agr.sdk.core

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs an error of a background sync call that has nobody else to report to.
 */
class ThrowableLogConsumer private constructor() : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error)
    }

    companion object {
        @JvmField
        val instance = ThrowableLogConsumer()
    }
}
