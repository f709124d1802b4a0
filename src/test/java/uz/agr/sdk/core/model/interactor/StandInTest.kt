package uz.agr.sdk.core.model.interactor

import android.app.Application
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import standin.billing.BillingServer
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.AppModule
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.entity.vendor.VendorPayConfirmRequest
import uz.agr.sdk.core.entity.vendor.VendorPayWithCardIdRequest
import uz.agr.sdk.core.entity.vendor.VendorPaymentDetails
import uz.agr.sdk.core.model.data.database.AppDatabase

/**
 * The SDK's scopes as the program opens them, the root one with [AppModule] pointed at a fresh
 * billing stand-in on a free port, and a flow scope below it holding the flow's phone number.
 * Results that the interactors deliver on the main thread arrive on the io thread instead, so
 * tests block on them.
 */
abstract class StandInTest {

    protected val app: Application = RuntimeEnvironment.getApplication()
    protected lateinit var server: BillingServer
    protected lateinit var scope: Scope

    @Before
    fun openScopes() {
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        RxAndroidPlugins.setMainThreadSchedulerHandler { _: Scheduler -> Schedulers.trampoline() }
        server = BillingServer.start(0)
        System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // A test class run before in the same sandbox (AGRBillingTest's App) may leave the root scope open.
        Toothpick.reset()
        Toothpick.openScope(APP_SCOPE).installModules(AppModule(app))
        scope = Toothpick.openScopes(APP_SCOPE, FLOW_SCOPE).installModules(object : Module() {
            init {
                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(PHONE)
            }
        })
    }

    @After
    fun closeScopes() {
        scope.getInstance(AppDatabase::class.java).close()
        Toothpick.closeScope(APP_SCOPE)
        server.stop()
        System.clearProperty(AppModule.SERVER_URL_PROPERTY)
        RxAndroidPlugins.reset()
    }

    /** Registers the seed's card [pan] to [PHONE] and confirms it with the SMS code, as the add-card flow does. */
    protected fun addCard(pan: String = PAN, expire: String = EXPIRE): CardInfo {
        val cards = scope.getInstance(CardInteractor::class.java)
        val registration = cards.cardRegistration(CardRegistrationRequest(PHONE, pan, expire)).blockingGet()
        return cards.cardRegistrationConfirm(CardRegistrationConfirmRequest(registration.cardId, lastCode()), pan, expire)
            .blockingGet()
    }

    /** Pays vendor [form] from the saved card [cardId] and confirms with the SMS code. */
    protected fun pay(cardId: String, form: Map<String, String>): VendorPaymentDetails {
        val vendors = scope.getInstance(VendorInteractor::class.java)
        val prepared = vendors.vendorPayWithCardIdRequest(VendorPayWithCardIdRequest(cardId, form, emptyMap(), PHONE)).blockingGet()
        return vendors.vendorPayConfirm(
            VendorPayConfirmRequest(VendorPayConfirmRequest.ConfirmFormRequest(lastCode(), prepared.getBankTransactionId()))
        ).blockingGet()
    }

    /** For what an interactor finishes in the background after its result: polls for up to 5 s. */
    protected fun <T> waitFor(get: () -> T?): T {
        repeat(100) { get()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("not there after 5 s")
    }

    /** The code of the latest SMS the stand-in "sent". */
    protected fun lastCode(): String = Regex("code (\\d+)").find(server.sentSms().last())!!.groupValues[1]

    protected companion object {
        const val APP_SCOPE = "app scope (agr)"
        const val FLOW_SCOPE = "flow"
        /** The phone of the seed's first card, 8600 1234 5678 9012, expiring 12/28. */
        const val PHONE = "998901234567"
        const val PAN = "8600123456789012"
        const val EXPIRE = "1228"
        /** A card of another owner, 8600 4321 0000 1111, expiring 06/27. */
        const val OTHER_PAN = "8600432100001111"
        const val OTHER_EXPIRE = "0627"
        /** Beeline top-up of 15 000 UZS for 90 111 22 33. */
        val BEELINE = mapOf("vendor_id" to "100080", "phone_number" to "901112233", "summa" to "15000")
    }
}
