package uz.agr.sdk.core.model.interactor

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.core.entity.p2p.P2PCardIdToCardIdRequest
import uz.agr.sdk.core.entity.p2p.P2PConfirmRequest
import uz.agr.sdk.core.entity.p2p.P2PResendSmsRequest
import uz.agr.sdk.core.entity.p2p.P2PWithCardTokenRequest
import uz.agr.sdk.ui.SdkFlowHost

/**
 * The transfers from a saved card that the P2P screen tests (which pay with a typed card) do not take, against the
 * billing stand-in: by the card's token, to another saved card by ids, and the refusal of a transfer to the card itself.
 */
@RunWith(RobolectricTestRunner::class)
class P2PInteractorStandInTest {

    private val host = SdkFlowHost()
    private val p2p by lazy { host.scope.getInstance(P2PInteractor::class.java) }

    @After
    fun stop() = host.stop()

    @Test
    fun ownCardTransfersAtOnceWithItsToken() {
        val card = host.saveCard(PHONE, PAN, EXPIRE)
        val token = host.await(p2p.getCardToken(card.id))
        val receiver = host.await(p2p.getP2PInfo(cardNumber = OTHER_PAN))

        host.await(p2p.p2pWithCardToken(P2PWithCardTokenRequest(card.id, OTHER_PAN, receiver.cardExpire, 100_000_00), token))

        assertEquals(500_000_00L - 100_000_00L - 50_000L, host.await(p2p.refreshCardInfo(card.id)).balance)
    }

    @Test
    fun transferBetweenOwnSavedCardsGoesByTheirIdsAndTheResentCodeConfirmsIt() {
        val from = host.saveCard(PHONE, PAN, EXPIRE)
        val to = host.saveCard(PHONE, OTHER_PAN, OTHER_EXPIRE)

        val receiver = host.await(p2p.getP2PInfo(cardId = to.id))
        val prepared = host.await(p2p.p2pWithCardId(P2PCardIdToCardIdRequest(from.id, to.id, 100_000_00)))
        val sent = host.server.sentSms().size
        host.await(p2p.p2pResendSms(P2PResendSmsRequest(prepared.bankTransactionId)))
        assertEquals(sent + 1, host.server.sentSms().size)
        host.await(p2p.p2pConfirm(P2PConfirmRequest(prepared.bankTransactionId, host.lastSmsCode())))

        assertEquals("KARIMOVA NODIRA", receiver.name)
        assertEquals(120_000_00L + 100_000_00L, host.await(p2p.refreshCardInfo(to.id)).balance)
    }

    @Test
    fun transferFromASavedCardToItselfIsRefused() {
        val card = host.saveCard(PHONE, PAN, EXPIRE)

        // As the transfer screen checks the receiver that P2P info described against the card paid with.
        val receiver = host.await(p2p.getP2PInfo(cardNumber = PAN))

        assertFalse(p2p.checkCardIsValid(PAN, receiver.cardExpire, card.cardHash))
        assertFalse(p2p.checkCardIsValid(PAN, receiver.cardExpire, PAN, EXPIRE))
        assertTrue(p2p.checkCardIsValid(OTHER_PAN, receiver.cardExpire, card.cardHash))
    }

    private companion object {
        /** The phone of the seed's first card, 8600 1234 5678 9012, expiring 12/28. */
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRE = "1228"
        /** A card of another owner, 8600 4321 0000 1111, expiring 06/27. */
        const val OTHER_PAN = "8600432100001111"
        const val OTHER_EXPIRE = "0627"
    }
}
