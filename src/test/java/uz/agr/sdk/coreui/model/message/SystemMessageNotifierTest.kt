package uz.agr.sdk.coreui.model.message

import org.junit.Assert.assertEquals
import org.junit.Test

class SystemMessageNotifierTest {

    @Test
    fun subscriberGetsPlainTextAsAlertAndTypedMessagesAsSent() {
        val notifier = SystemMessageNotifier()
        val received = notifier.notifier.test()

        notifier.send("Card added")
        notifier.send(SystemMessage("Saved", SystemMessageType.TOAST))

        received.assertValues(
            SystemMessage("Card added", SystemMessageType.ALERT),
            SystemMessage("Saved", SystemMessageType.TOAST)
        )
        assertEquals(0, received.errorCount())
    }
}
