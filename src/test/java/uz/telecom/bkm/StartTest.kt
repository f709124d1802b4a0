/*
 * Checks which first screen MainActivity picks from the shared preferences written before launch.
 * No token gives the intro. A token alone gives the PIN screen asking to create a PIN, and a token
 * with a PIN gives it asking for that PIN. A saved "lang" of "uz" gives Uzbek texts. The auth
 * server runs for the whole class.
 */
package uz.telecom.bkm

import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.telecom.bkm.AppTestSupport.launch
import uz.telecom.bkm.AppTestSupport.prefs
import uz.telecom.bkm.AppTestSupport.top
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.ui.auth.IntroFragment
import uz.telecom.bkm.ui.auth.PinFragment

/** MainActivity's choice of the first screen by the saved token and PIN, shown in the saved language. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    @Test
    fun noTokenShowsTheIntro() {
        val activity = launch().get()
        assertTrue(activity.top() is IntroFragment)
    }

    @Test
    fun tokenWithoutPinAsksToCreateAPin() {
        // commit writes synchronously, so the token is stored before launch() creates the activity
        // that reads it.
        prefs().edit().putString("token", "t").commit()
        val pin = launch().get().top() as PinFragment
        assertEquals(pin.getString(R.string.create_pin), (pin.view(R.id.pinCodeHint) as android.widget.TextView).text)
        // With no PIN saved yet, the forgotten-PIN link is GONE; the next test shows it VISIBLE
        // once a PIN exists.
        assertEquals(View.GONE, pin.view(R.id.forgotPinCode).visibility)
    }

    @Test
    fun tokenAndPinAskForThePin() {
        prefs().edit().putString("token", "t").putString("pin", "1234").commit()
        val pin = launch().get().top() as PinFragment
        assertEquals(pin.getString(R.string.enter_pin), (pin.view(R.id.pinCodeHint) as android.widget.TextView).text)
        assertEquals(View.VISIBLE, pin.view(R.id.forgotPinCode).visibility)
    }

    @Test
    fun activityShowsItsScreensInTheSavedLanguage() {
        prefs().edit().putString("lang", "uz").commit()
        val intro = launch().get().top()
        // Only the label is compared, so this test proves the locale was applied, not which screen
        // was chosen.
        assertEquals("Keyingi", (intro.view(R.id.buttonNext) as android.widget.TextView).text)
    }
}
