package uz.agr.sdk

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import androidx.fragment.app.Fragment
import java.security.Security
import java.util.Locale
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.billing.BillingServer
import toothpick.Toothpick
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.model.data.database.CardInfoDao
import uz.agr.sdk.core.model.data.secure.TokensStorage
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.presentation.PaymentResultController
import uz.agr.sdk.ui.AppActivity
import uz.agr.sdk.ui.bkm.BKMCardsListFragment
import uz.agr.sdk.ui.bkm.form.BKMPayFormFragment
import uz.agr.sdk.ui.card.CardsListFragment
import uz.agr.sdk.ui.fast_action.FastPayFragment
import uz.agr.sdk.ui.history.settings.MonitoringSettingsFragment
import uz.agr.sdk.ui.p2p.P2PFragment
import uz.agr.sdk.ui.replenish.ReplenishBalanceFragment
import uz.agr.sdk.ui.vendor.VendorsListFragment

/**
 * The facade as the app uses it: App.onCreate has run AGRBilling.init, and each intent starts
 * AppActivity on its first screen against the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AGRBillingTest {

    private val app = RuntimeEnvironment.getApplication()

    private var previous: ActivityController<AppActivity>? = null

    /**
     * Starts AppActivity as Android does over the one started before: that one pauses first, so its
     * navigator leaves the shared NavigatorHolder before the new root screen is routed.
     */
    private fun start(intent: Intent): AppActivity {
        previous?.pause()?.stop()
        previous = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        val activity = previous!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The fragment in the container, or the one its flow shows in its own container. */
    private fun shown(fragment: Fragment?): Fragment? =
        fragment?.let { shown(it.childFragmentManager.findFragmentById(R.id.container)) ?: it }

    /** The screen shown; with [expected], waits a few seconds for screens that follow a server reply. */
    private fun firstScreen(intent: Intent, expected: Class<*>? = null): Fragment? {
        val activity = start(intent)
        val screen = { shown(activity.supportFragmentManager.findFragmentById(R.id.container)) }
        val end = System.currentTimeMillis() + 10_000
        while (expected != null && screen()?.javaClass != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return screen()
    }

    @Test
    fun eachIntentOpensItsFirstScreen() {
        mapOf(
            AGRBilling.createCardsListIntent(app, PHONE) to CardsListFragment::class.java,
            AGRBilling.createP2PIntent(app, PHONE) to P2PFragment::class.java,
            AGRBilling.createPaymentForServicesIntent(app, PHONE) to VendorsListFragment::class.java,
            // The phone's monitoring is off on the stand-in: the history flow opens its settings over the history.
            AGRBilling.createHistoryIntent(app, PHONE) to MonitoringSettingsFragment::class.java,
            AGRBilling.createBKMCardsListIntent(app, PHONE) to BKMCardsListFragment::class.java,
            AGRBilling.createBKMBayCardIntent(app, PHONE) to BKMPayFormFragment::class.java,
            AGRBilling.createBKMBayCardUztelecomIntent(app, PHONE) to BKMPayFormFragment::class.java,
            AGRBilling.createBKMReplenishCardIntent(app, PHONE) to BKMPayFormFragment::class.java,
            AGRBilling.createBKMReplenishCardUztelecomIntent(app, PHONE) to BKMPayFormFragment::class.java
        ).forEach { (intent, screen) ->
            assertEquals(screen, firstScreen(intent, screen)?.javaClass)
        }
        assertEquals(
            listOf(100427, 100373, 100426, 100425),
            listOf(
                AGRBilling.createBKMBayCardIntent(app, PHONE), AGRBilling.createBKMBayCardUztelecomIntent(app, PHONE),
                AGRBilling.createBKMReplenishCardIntent(app, PHONE), AGRBilling.createBKMReplenishCardUztelecomIntent(app, PHONE)
            ).map { it.getIntExtra("vendor_id", -1) }
        )
    }

    @Test
    fun screensWithoutFacadeIntentAndUnknownCode() {
        val intent = Intent(app, AppActivity::class.java).putExtra("phone_number", PHONE)
        assertEquals(ReplenishBalanceFragment::class.java, firstScreen(Intent(intent).putExtra("screen", 4))?.javaClass)
        val fastPay = Intent(intent).putExtra("screen", 6).putExtra("vendor_id", 1).putExtra("account_value", "901234567")
        assertEquals(FastPayFragment::class.java, firstScreen(fastPay)?.javaClass)
        assertTrue(start(Intent(intent).putExtra("screen", 99)).isFinishing)
    }

    @Test
    fun paymentResultReachesTheCaller() {
        val activity = start(AGRBilling.createPaymentForServicesIntent(app, PHONE))
        Toothpick.openScope(APP_SCOPE).getInstance(PaymentResultController::class.java).publish(true)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun deleteAllCardsRemovesCardsAndTokens() {
        val scope = Toothpick.openScope(APP_SCOPE)
        val dao = scope.getInstance(CardInfoDao::class.java)
        val tokens = scope.getInstance(TokensStorage::class.java)
        dao.addCard(CardInfo("1", "user", "860012******9012", "2812", 0, PHONE, "OWNER", 100L, "hash"))
        tokens.setToken("1", "token")

        AGRBilling.deleteAllCards()

        assertTrue(dao.getAllCards().blockingGet().isEmpty())
        assertNull(tokens.getToken("1"))
    }

    @Test
    fun languageReachesTheSdkResources() {
        val resources = { Toothpick.openScope(APP_SCOPE).getInstance(ResourceManager::class.java) }
        AGRBilling.setLanguage(app, "ru")
        val russian = resources().getString(R.string.agr_core_no_cards_title)
        AGRBilling.setLanguage(app, "uz")
        val uzbek = resources().getString(R.string.agr_core_no_cards_title)
        assertNotNull(russian)
        assertNotEquals(russian, uzbek)
        assertEquals(app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale("ru")) })
            .getString(R.string.agr_core_no_cards_title), russian)
    }

    companion object {
        private const val APP_SCOPE = "app scope (agr)"
        private const val PHONE = "998901234567"
        private lateinit var server: BillingServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            server = BillingServer.start(0)
            System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(AppModule.SERVER_URL_PROPERTY)
        }
    }
}
