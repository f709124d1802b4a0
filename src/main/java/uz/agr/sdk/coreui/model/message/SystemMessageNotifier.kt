package uz.agr.sdk.coreui.model.message

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Carries messages from screens to the activity, which shows them while it is resumed. Messages
 * sent while nobody is subscribed are dropped.
 */
class SystemMessageNotifier {
    private val notifierRelay = PublishRelay.create<SystemMessage>()

    val notifier: Observable<SystemMessage> = notifierRelay.hide()

    fun send(message: SystemMessage) = notifierRelay.accept(message)

    fun send(message: String) = notifierRelay.accept(SystemMessage(message))
}
