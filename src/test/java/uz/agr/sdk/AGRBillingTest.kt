/*
 * Exercises the AGRBilling facade the way a host app calls it, under Robolectric. Each test gets
 * its own SdkFlowHost, which starts a local billing server and initialises the SDK, and the host
 * is stopped after the test. The tests cover three things: a screen code AppActivity has no screen
 * for, card removal on sign-out, and the language switch.
 */
package uz.agr.sdk

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.ui.SdkFlowHost

/**
 * The facade as the app uses it, besides the intents each screen test starts from: an unknown screen code, sign-out's
 * card removal and the SDK language.
 */
@RunWith(RobolectricTestRunner::class)
class AGRBillingTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own server and SDK setup.
     */
    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    @Test
    fun unknownScreenCodeClosesAppActivity() {
        // open() idles the main looper, so by the time it returns AppActivity has already reacted
        // to code 99 by finishing.
        assertTrue(host.open(host.screen(99, PHONE)).isFinishing)
    }

    @Test
    fun deleteAllCardsRemovesCardsAndTokens() {
        // Registers and SMS-confirms a card, so both a DAO row and a token stored under card.id
        // exist before the deletion.
        val card = host.saveCard(PHONE, "8600123456789012", "1228")

        AGRBilling.deleteAllCards()

        assertTrue(host.scope.getInstance(CardInfoDao::class.java).getAllCards().blockingGet().isEmpty())
        // The token is looked up by the saved card's id, so this proves the card's stored token
        // was removed too, not just its row.
        assertNull(host.scope.getInstance(TokensStorage::class.java).getToken(card.id))
    }

    @Test
    fun languageReachesTheSdkResources() {
        val noCards = { host.scope.getInstance(ResourceManager::class.java).getString(R.string.agr_core_no_cards_title) }
        // The same ResourceManager instance is read after each switch, so the new language applies
        // without reopening the scope.
        AGRBilling.setLanguage(host.app, "ru")
        assertEquals("У вас нет добавленных карт", noCards())
        AGRBilling.setLanguage(host.app, "uz")
        assertEquals("Sizda qo'shilgan kartalar yo'q", noCards())
    }

    private companion object {
        const val PHONE = "998901234567"
    }
}
