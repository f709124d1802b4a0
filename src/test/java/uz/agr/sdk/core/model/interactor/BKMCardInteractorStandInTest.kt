package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.bkm.BKMCardsRequest
import uz.agr.sdk.core.entity.bkm.BKMDeleteCardRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BKMCardInteractorStandInTest : StandInTest() {

    @Test
    fun boughtCardIsListedAndCachedThenHidden() {
        val paid = pay(addCard().id, mapOf("vendor_id" to "100373", "amount" to "50000"))
        val bkm = scope.getInstance(BKMCardInteractor::class.java)

        val card = bkm.getBKMCards(BKMCardsRequest(PHONE)).blockingGet().single()

        assertEquals(paid.bank_transaction_id.toLong(), card.id)
        assertEquals("BKM card", card.vendor_name)
        // In sum, as the card list formats it (String.formattedMoney does not convert from tiyin).
        assertEquals(50_000.0, card.amount.toDouble(), 0.0)
        assertEquals(card.account, bkm.getBKMCardsFromCache().blockingGet().single().account)
        assertEquals(card.account, bkm.getBKMDeleteCard(BKMDeleteCardRequest(card.id)).blockingGet().account)
        assertTrue(bkm.getBKMCards(BKMCardsRequest(PHONE)).blockingGet().isEmpty())
    }
}
