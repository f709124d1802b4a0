package uz.agr.sdk.core.model.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.p2p.P2PCardIdToCardIdRequest
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsRequest
import uz.agr.sdk.core.entity.p2p.P2PWithAnotherCardRequest
import uz.agr.sdk.core.entity.p2p.P2PWithCardIdRequest
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class P2PInteractorStandInTest : StandInTest() {

    private val p2p by lazy { scope.getInstance(P2PInteractor::class.java) }

    @Test
    fun infoGivesOwnerAndCommissionThenTransferConfirmedWithResentCodeListsTheRecipient() {
        val card = addCard()

        val info = p2p.getP2PInfo(cardNumber = OTHER_PAN).blockingGet()
        val prepared = p2p.p2pWithCardId(P2PWithCardIdRequest(card.id, OTHER_PAN, info.cardExpire, 100_000_00)).blockingGet()
        p2p.p2pResendSms(P2PResendSmsRequest(prepared.bankTransactionId)).blockingGet()
        p2p.p2pConfirm(P2PConfirmRequest(prepared.bankTransactionId, lastCode())).blockingGet()

        assertEquals("KARIMOVA NODIRA", info.name)
        assertEquals(0.5f, info.commissionData!!.first { it.receiverCardName == "uzcard" }.commission)
        assertEquals("KARIMOVA NODIRA", p2p.getP2PRecipients().blockingGet().single().name)
        assertEquals(500_000_00L - 100_000_00L - 50_000L, p2p.refreshCardInfo(card.id).blockingGet().balance)
    }

    @Test
    fun ownCardTransfersAtOnceWithItsToken() {
        val card = addCard()
        val token = p2p.getCardToken(card.id).blockingGet()
        val receiver = p2p.getP2PInfo(cardNumber = OTHER_PAN).blockingGet()

        p2p.p2pWithCardToken(P2PWithCardTokenRequest(card.id, OTHER_PAN, receiver.cardExpire, 100_000_00), token).blockingGet()

        assertEquals(500_000_00L - 100_000_00L - 50_000L, p2p.refreshCardInfo(card.id).blockingGet().balance)
    }

    @Test
    fun transferBetweenOwnSavedCardsGoesByTheirIds() {
        val from = addCard()
        val to = addCard(OTHER_PAN, OTHER_EXPIRE)

        val receiver = p2p.getP2PInfo(cardId = to.id).blockingGet()
        val prepared = p2p.p2pWithCardId(P2PCardIdToCardIdRequest(from.id, to.id, 100_000_00)).blockingGet()
        p2p.p2pConfirm(P2PConfirmRequest(prepared.bankTransactionId, lastCode())).blockingGet()

        assertEquals("KARIMOVA NODIRA", receiver.name)
        assertEquals(120_000_00L + 100_000_00L, p2p.refreshCardInfo(to.id).blockingGet().balance)
    }

    @Test
    fun transferFromACardTypedInIsConfirmedWithItsCode() {
        val receiver = p2p.getP2PInfo(cardNumber = OTHER_PAN).blockingGet()

        val prepared = p2p.p2pWithAnotherCard(
            P2PWithAnotherCardRequest(PAN, EXPIRE, OTHER_PAN, receiver.cardExpire, 100_000_00)
        ).blockingGet()
        val done = p2p.p2pConfirm(P2PConfirmRequest(prepared.bankTransactionId, lastCode())).blockingGet()

        assertEquals(prepared.bankTransactionId.toString(), done.bankTransactionId)
    }

    @Test
    fun transferFromASavedCardToItselfIsRefused() {
        val card = addCard()

        // As the transfer screen checks the receiver that P2P info described against the card paid with.
        val receiver = p2p.getP2PInfo(cardNumber = PAN).blockingGet()

        assertFalse(p2p.checkCardIsValid(PAN, receiver.cardExpire, card.cardHash))
        assertFalse(p2p.checkCardIsValid(PAN, receiver.cardExpire, PAN, EXPIRE))
    }
}
