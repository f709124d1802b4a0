package uz.telecom.bkm

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.auth.AuthServer
import toothpick.Toothpick
import uz.telecom.bkm.ext.getSHA
import uz.telecom.bkm.model.CheckCodeRequest
import uz.telecom.bkm.model.CheckPhoneRequest
import uz.telecom.bkm.model.SignInRequest
import uz.telecom.bkm.ui.main.HomeFragment
import uz.telecom.bkm.ui.main.MainFragment
import uz.telecom.bkm.ui.main.PayFragment
import uz.telecom.bkm.ui.main.SettingsFragment
import uz.telecom.bkm.ui.main.SupportFragment

/**
 * What the app tests share: the auth stand-in on a free port, set as "bkm.server" before Robolectric creates App
 * (call [startAuthServer] from a companion @BeforeClass), MainActivity started the way the system starts it, and a
 * wait that runs the main looper while the requests run on Rx io threads.
 */
object AppTestSupport {

    /** Everything the process wrote to stdout since [startAuthServer]: the stand-in writes its "SMS" there. */
    private val stdout = ByteArrayOutputStream()
    private var teed = false

    /** The requests the app sent, "METHOD /path?query body authToken=header", when the tests go through [startAuthServer] (tap = true). */
    val requests = CopyOnWriteArrayList<String>()
    private var tap: HttpServer? = null

    /** [tap]: the app talks to a recorder that passes every request on to the stand-in and notes it in [requests]. */
    fun startAuthServer(tap: Boolean = false) {
        val port = AuthServer.start(0)
        val appPort = if (tap) startTap(port) else port
        System.setProperty("bkm.server", "http://127.0.0.1:$appPort/")
        if (!teed) {
            teed = true
            System.setOut(PrintStream(TeeStream(System.out, stdout), true))
        }
    }

    /** Also closes the SDK scope App.onCreate opened (AGRBilling.init), so later test classes start without it. */
    fun stopAuthServer() {
        Toothpick.reset()
        AuthServer.stop()
        tap?.stop(0)
        tap = null
        System.clearProperty("bkm.server")
    }

    /** The last code the stand-in "sent by SMS" to +998[phone]. */
    fun smsCode(phone: String): String = synchronized(stdout) {
        Regex("SMS to \\+998$phone: (\\d+)").findAll(stdout.toString()).last().groupValues[1]
    }

    private fun startTap(target: Int): Int {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            requests += listOfNotNull(ex.requestMethod, ex.requestURI, String(body).ifEmpty { null },
                ex.requestHeaders.getFirst("authToken")?.let { "authToken=$it" }).joinToString(" ")
            val call = URL("http://127.0.0.1:$target${ex.requestURI}").openConnection() as HttpURLConnection
            call.requestMethod = ex.requestMethod
            ex.requestHeaders.forEach { (name, values) ->
                if (name.equals("authToken", true) || name.equals("Content-Type", true)) call.setRequestProperty(name, values.first())
            }
            if (body.isNotEmpty()) {
                call.doOutput = true
                call.outputStream.use { it.write(body) }
            }
            val code = call.responseCode
            val answer = (if (code < 400) call.inputStream else call.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            call.contentType?.let { ex.responseHeaders.set("Content-Type", it) }
            ex.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
            if (answer.isNotEmpty()) ex.responseBody.use { it.write(answer) }
            ex.close()
        }
        server.start()
        tap = server
        return server.address.port
    }

    /** Firebase's manifest provider (Robolectric starts none by itself), then MainActivity created, started, resumed. */
    fun launch(): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "uz.telecom.bkm.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    /** A user the stand-in knows, signed in, with the app's saved phone, session token and PIN: the next start asks the PIN. */
    fun signedIn(phone: String, password: String = "password-1", pin: String = "1234"): String {
        val token = registered(phone, password)
        prefs().edit().putString("phone", phone).putString("token", token).putString("pin", pin).commit()
        return token
    }

    /** Signs [phone] up (or in) on the stand-in through the app's client; returns the session token. */
    fun registered(phone: String, password: String = "password-1"): String {
        val api = Manager.getInstance().authService
        val sent = api.checkPhone(CheckPhoneRequest(phone)).blockingGet().body()!!
        val token = api.checkCode(CheckCodeRequest(phone, sent.codeToken, smsCode(phone))).blockingGet().body()!!.authToken!!
        if (api.signUp(token, SignInRequest(getSHA(password))).blockingGet().code() != 204) {
            check(api.signIn(token, SignInRequest(getSHA(password))).blockingGet().code() == 204)
        }
        return token
    }

    /** Runs what is due on the main looper, moving the clock a frame on so layout passes and short delays run. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Started with a saved session and PIN 1234, past the PIN check: the main screen with its four tabs. */
    fun launchToMain(): MainActivity {
        if (prefs().getString("pin", "").isNullOrEmpty()) {
            prefs().edit().putString("phone", "901234567").putString("token", "no-session").putString("pin", "1234").commit()
        }
        val activity = launch().get()
        activity.top().enterPin(prefs().getString("pin", "")!!)
        activity.waitForScreen(MainFragment::class.java)
        return activity
    }

    /** A page of the main screen's pager (0 home, 1 pay, 2 support, 3 settings), shown through the bottom navigation. */
    fun <T : Fragment> MainActivity.page(type: Class<T>): T {
        val main = supportFragmentManager.fragments.filterIsInstance<MainFragment>().last()
        val item = intArrayOf(R.id.navigation_home, R.id.navigation_pay, R.id.navigation_support, R.id.navigation_settings)[
            listOf<Class<out Fragment>>(HomeFragment::class.java, PayFragment::class.java, SupportFragment::class.java, SettingsFragment::class.java).indexOf(type)]
        main.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = item
        waitUntil { main.childFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return type.cast(main.childFragmentManager.fragments.first { type.isInstance(it) })!!
    }

    /** The dialog shown last (the app's two-button and language dialogs). */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Types [keys] one character at a time, as the keyboard does, so text watchers see each change. */
    fun Fragment.typeKeys(id: Int, keys: String) {
        val field = requireView().findViewById<EditText>(id)
        keys.forEach { field.text.append(it) }
    }

    /** Runs the main looper until [condition] holds (responses come back from io threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The screen on top: the last fragment added to containerMain. */
    fun MainActivity.top(): Fragment = supportFragmentManager.fragments.last()

    fun MainActivity.waitForScreen(type: Class<out Fragment>): Fragment {
        waitUntil { type.isInstance(top()) }
        return top()
    }

    fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    fun Fragment.type(id: Int, text: String) {
        requireView().findViewById<TextView>(id).text = text
    }

    fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** Taps the PIN pad keys of [pin]. */
    fun Fragment.enterPin(pin: String) {
        val keys = intArrayOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        pin.forEach { click(keys[it - '0']) }
    }

    /** The app's preferences (phone, token, pin, tempPin, lang). */
    fun prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private class TeeStream(private val a: OutputStream, private val b: OutputStream) : OutputStream() {
        override fun write(byte: Int) {
            a.write(byte)
            synchronized(b) { b.write(byte) }
        }

        override fun write(bytes: ByteArray, off: Int, len: Int) {
            a.write(bytes, off, len)
            synchronized(b) { b.write(bytes, off, len) }
        }
    }
}
