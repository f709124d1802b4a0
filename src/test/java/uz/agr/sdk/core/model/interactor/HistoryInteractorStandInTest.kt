package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.history.HistoryRequest
import uz.agr.sdk.core.entity.history.MonitoringInfoRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryInteractorStandInTest : StandInTest() {

    @Test
    fun confirmedPaymentAppearsInMonitoringTotalsAndItsCheque() {
        val card = addCard()
        val paid = pay(card.id, BEELINE)
        val history = scope.getInstance(HistoryInteractor::class.java)
        val now = (System.currentTimeMillis() / 1000 + 60).toString()

        // As the history list asks for a page of outgoing payments, and the tabs for the totals.
        val row = history.getCardsHistory(HistoryRequest(listOf(card.id), "0", now, 0, 30, 0, PHONE)).blockingGet().single()
        val totals = history.getTotalAmount(HistoryRequest(listOf(card.id), "0", now, 0, 1, 2, PHONE)).blockingGet()

        assertEquals(paid.bank_transaction_id.toLong(), row.id)
        assertEquals("Beeline", row.merchantName)
        assertEquals(15_000_00L, row.amount)
        assertFalse(row.isCredit)
        assertEquals("901112233", row.account!!.value)
        assertEquals(-15_000_00L, totals.totalDebit)
        assertEquals(0L, totals.totalCredit)
        val cheque = scope.getInstance(InfoInteractor::class.java).getPaymentInfo(paid.bank_transaction_id).blockingGet()
        assertTrue(cheque, cheque.startsWith("http://127.0.0.1:${server.port()}/"))
    }

    @Test
    fun monitoringTurnedOnIsReportedOn() {
        addCard()
        val history = scope.getInstance(HistoryInteractor::class.java)

        history.monitoringStatusChange(PHONE, true).blockingGet()
        val info = history.getAllCardsIds().flatMap { history.getMonitoringInfo(MonitoringInfoRequest(it, PHONE)) }.blockingGet()

        assertTrue(info.isEnabled())
        assertTrue(info.paid)
    }
}
