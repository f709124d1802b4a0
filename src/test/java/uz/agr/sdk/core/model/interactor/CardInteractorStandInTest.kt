package uz.agr.sdk.core.model.interactor

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.coreui.presentation.ErrorHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardInteractorStandInTest : StandInTest() {

    @Test
    fun cardConfirmedWithTheSmsCodeIsStoredWithItsTokenAndListedByCardsInfo() {
        val cards = scope.getInstance(CardInteractor::class.java)

        val card = addCard()

        assertEquals(listOf(card.id), scope.getInstance(CardInfoDao::class.java).getAllCardsIds().blockingGet())
        assertTrue(cards.getToken(card.id).blockingGet().isNotEmpty())
        val listed = cards.refreshCardsInfo().blockingGet().single()
        assertEquals("860012******9012", listed.pan)
        assertEquals("ALIYEV VALI", listed.fullName)
        assertEquals(500_000_00L, listed.balance)
        assertEquals(cards.getHash(PAN, EXPIRE), listed.cardHash)
    }

    @Test
    fun deletedCardLeavesRoomItsTokenAndThePhonesSyncList() {
        val cards = scope.getInstance(CardInteractor::class.java)
        val sync = scope.getInstance(SyncInteractor::class.java)
        val card = addCard()
        sync.addUserCard(PHONE, card.id).blockingGet()

        cards.deleteCard(card).blockingAwait()

        // The card leaves Room and the token store right after the delete completes, and the
        // sync server in the background.
        waitFor { cards.getAllCards().blockingGet().isEmpty().takeIf { it } }
        waitFor { cards.getToken(card.id).test().await().errors().singleOrNull() as? NullPointerException }
        waitFor { sync.getUserInfo(PHONE, "device", "android").blockingGet().cards.isEmpty().takeIf { it } }
    }

    @Test
    fun wrongCodeReachesThePresenterAsTheServerMessage() {
        val cards = scope.getInstance(CardInteractor::class.java)
        val registration = cards.cardRegistration(CardRegistrationRequest(PHONE, PAN, EXPIRE)).blockingGet()

        val error = cards.cardRegistrationConfirm(CardRegistrationConfirmRequest(registration.cardId, "wrong"))
            .test().await().errors().single()

        assertTrue(error is ServerError)
        assertEquals("Invalid confirmation code", shown(error))
        assertTrue(scope.getInstance(CardInfoDao::class.java).getAllCardsIds().blockingGet().isEmpty())
    }

    @Test
    fun serverOutOfReachReachesThePresenterAsTheNetworkError() {
        server.stop()

        val error = scope.getInstance(CardInteractor::class.java)
            .cardRegistration(CardRegistrationRequest(PHONE, PAN, EXPIRE)).test().await().errors().single()

        assertTrue(error is IOException)
        assertEquals(error.message, shown(error))
    }

    private fun shown(error: Throwable): String {
        var message = ""
        scope.getInstance(ErrorHandler::class.java).proceed(error) { message = it }
        return message
    }
}
