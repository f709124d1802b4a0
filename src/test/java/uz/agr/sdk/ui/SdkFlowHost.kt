package uz.agr.sdk.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.billing.BillingServer
import toothpick.Scope
import toothpick.Toothpick
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.AppModule
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.core.entity.card.CardRegistrationConfirmRequest
import uz.agr.sdk.core.entity.card.CardRegistrationRequest
import uz.agr.sdk.core.model.interactor.CardInteractor
import uz.agr.sdk.coreui.ui.BaseFragment

/**
 * What the SDK screen tests share: the billing stand-in on a free port, handed to AGRBilling.init as the app's
 * start hands its server, and AppActivity started from the SDK's intents as Android starts it.
 */
class SdkFlowHost {

    val app: Application = RuntimeEnvironment.getApplication()
    val server: BillingServer = BillingServer.start(0)

    init {
        System.setProperty(AppModule.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        AGRBilling.init(app)
    }

    /** The root scope AGRBilling.init opened, which AppActivity and its screens inject from. */
    val scope: Scope get() = Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME)

    lateinit var activity: AppActivity
    private var controller: ActivityController<AppActivity>? = null

    /**
     * Starts AppActivity on the intent (AGRBilling's, or [screen] for the codes the facade has no intent for) as Android
     * does over the one started before: that one pauses first, so its navigator leaves the shared NavigatorHolder.
     */
    fun open(intent: Intent): AppActivity {
        controller?.pause()?.stop()
        controller = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        activity = controller!!.get()
        idle()
        return activity
    }

    /** AppActivity's intent for a screen code, as AGRBilling makes them. */
    fun screen(code: Int, phone: String): Intent =
        Intent(app, AppActivity::class.java).putExtra("phone_number", phone).putExtra("screen", code)

    fun stop() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        System.clearProperty(AppModule.SERVER_URL_PROPERTY)
    }

    /** The innermost shown fragment of the given type. */
    inline fun <reified T : Fragment> shown(): T? = find(activity.supportFragmentManager.fragments, T::class.java)

    fun <T : Fragment> find(fragments: List<Fragment>, type: Class<T>): T? {
        for (f in fragments.reversed()) {
            if (type.isInstance(f) && f.isAdded && !f.isRemoving) return type.cast(f)
            find(f.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun visible(view: View?) = view != null && view.isShown

    /** Waits until [value] gives something, and returns it. */
    fun <T : Any> until(what: String, value: () -> T?): T {
        var found: T? = null
        waitUntil(what) { value().also { found = it } != null }
        return found!!
    }

    /** Waits until the screen of the given type is shown with its view. */
    inline fun <reified T : Fragment> awaitScreen(): T = until(T::class.java.simpleName) { shown<T>()?.takeIf { it.view != null } }

    /** Waits on the main looper for the Single's result (interactors deliver on the main thread). */
    fun <T> await(single: Single<T>): T {
        var result: T? = null
        var error: Throwable? = null
        single.subscribe({ result = it }, { error = it })
        waitUntil("a server reply") { result != null || error != null }
        error?.let { throw it }
        return result!!
    }

    /** Saves a seeded bank card of [phone] the way the add and confirm screens do. */
    fun saveCard(phone: String, pan: String, expiry: String): CardInfo {
        val interactor = scope.getInstance(CardInteractor::class.java)
        val registration = await(interactor.cardRegistration(CardRegistrationRequest(phone, pan, expiry)))
        return await(interactor.cardRegistrationConfirm(
            CardRegistrationConfirmRequest(registration.cardId, lastSmsCode()), pan, expiry))
    }

    /** The last SMS code the stand-in sent. */
    fun lastSmsCode(): String = Regex("code (\\d{6})").find(server.sentSms().last())!!.groupValues[1]

    /** Another client's JSON-RPC call on the stand-in (sets up payments, transfers, BKM cards). */
    fun rpc(method: String, params: String): String {
        val body = """{"id":1,"method":"$method","params":$params}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/gateway").post(body).build()
        return OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().body!!.string()
    }
}

fun <V : View> Fragment.byId(id: Int): V = requireView().findViewById(id)
