package uz.agr.sdk.coreui.presentation

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Passes the payment outcome from the flow to the activity, which turns it into its result.
 */
class PaymentResultController {
    private val resultRelay = PublishRelay.create<Boolean>()

    val result: Observable<Boolean> = resultRelay.hide()

    fun publish(success: Boolean) = resultRelay.accept(success)
}
