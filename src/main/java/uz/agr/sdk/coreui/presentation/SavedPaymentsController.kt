package uz.agr.sdk.coreui.presentation

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Tells the vendors list that the saved payments changed (e.g. a payment was saved), so it
 * reloads them.
 */
class SavedPaymentsController {
    private val resultRelay = PublishRelay.create<Boolean>()

    fun getResult(): Observable<Boolean> = resultRelay.hide()

    fun publish(changed: Boolean) = resultRelay.accept(changed)
}
