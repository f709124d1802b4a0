/*
 * Covers the intro and the phone screen from a launch with empty preferences. phoneScreen taps
 * Next on the intro and waits for PhoneFragment, and most tests start from it. The language toggle
 * must replace the intro with a new fragment, switch both the "lang" preference and the default
 * Locale, and relabel Next. On the phone screen, typed digits are masked after a fixed +998
 * prefix. Next is enabled and opaque only while the terms box is checked. The terms link loads a
 * WebView page. A short number sets a field error and the screen stays, while a full number
 * reaches the code screen showing that number.
 */
package uz.telecom.bkm.ui.auth

import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.launch
import uz.telecom.bkm.AppTestSupport.prefs
import uz.telecom.bkm.AppTestSupport.text
import uz.telecom.bkm.AppTestSupport.top
import uz.telecom.bkm.AppTestSupport.typeKeys
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import java.util.Locale

/** The intro with its language toggle, and the phone entry: +998 mask, terms checkbox and page, the SMS request. */
@RunWith(RobolectricTestRunner::class)
class IntroPhoneTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    private fun phoneScreen(): Pair<MainActivity, PhoneFragment> {
        val activity = launch().get()
        activity.top().click(R.id.buttonNext)
        return activity to activity.waitForScreen(PhoneFragment::class.java) as PhoneFragment
    }

    @Test
    fun introLanguageToggleSwitchesUzbekAndRussian() {
        val activity = launch().get()
        val russian = activity.top()
        russian.click(R.id.textViewLang)

        val uzbek = activity.top()
        // The toggle rebuilds the screen rather than relabelling it, so the fragment on top
        // afterwards is a different object.
        assertNotSame(russian, uzbek)
        assertEquals("uz", prefs().getString("lang", null))
        assertEquals("uz", Locale.getDefault().language)
        // Both the stored preference and the process-wide Locale change, so screens created later
        // also come up in Uzbek.
        assertEquals("Keyingi", uzbek.text(R.id.buttonNext))

        uzbek.click(R.id.textViewLang)
        assertEquals("ru", prefs().getString("lang", null))
        assertEquals(russian.getString(R.string.app_next), activity.top().text(R.id.buttonNext))
    }

    @Test
    fun phoneFieldKeepsThePrefixAndGroupsTheDigits() {
        val (_, phone) = phoneScreen()
        phone.typeKeys(R.id.editTextPhone, "901234567")
        // Nine typed digits are grouped 2-3-2-2 after the "+998 " prefix, which the user never
        // types.
        assertEquals("+998 90 123 45 67", phone.text(R.id.editTextPhone))

        (phone.view(R.id.editTextPhone) as EditText).setText("+99")
        // Text shorter than the prefix ("+99") is brought back to the whole prefix with its
        // trailing space, not accepted as typed.
        assertEquals("+998 ", phone.text(R.id.editTextPhone))
    }

    @Test
    fun nextWorksOnlyWithTheTermsAccepted() {
        val (_, phone) = phoneScreen()
        val next = phone.view(R.id.buttonNext) as Button
        assertFalse(next.isEnabled)

        (phone.view(R.id.checkbox) as CheckBox).isChecked = true
        assertTrue(next.isEnabled)
        // Checked terms give full alpha; the disabled state below is dimmed to 0.3 as well as
        // disabled.
        assertEquals(1f, next.alpha)

        (phone.view(R.id.checkbox) as CheckBox).isChecked = false
        assertFalse(next.isEnabled)
        // Unchecking reverts both enabled state and alpha, so the button follows the checkbox both
        // ways, not only on first acceptance.
        assertEquals(0.3f, next.alpha)
    }

    @Test
    fun termsLinkOpensTheTermsPage() {
        val (activity, phone) = phoneScreen()
        phone.click(R.id.textViewTerms)

        val terms = activity.waitForScreen(TermsFragment::class.java)
        val web = terms.requireView().findViewById<WebView>(R.id.webView)
        // The page path carries "ru", matching the language of a launch with no saved "lang".
        assertEquals("https://portal.example/static/ru/terms.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun shortNumberIsRefusedWithoutAsking() {
        val (activity, phone) = phoneScreen()
        // Five digits, four short of the nine the mask groups.
        phone.typeKeys(R.id.editTextPhone, "90123")
        (phone.view(R.id.checkbox) as CheckBox).isChecked = true
        phone.click(R.id.buttonNext)

        assertEquals(phone.getString(R.string.invalid_phone), (phone.view(R.id.editTextPhone) as EditText).error)
        // The error appears on the field and PhoneFragment stays on top, with no wait for any
        // answer.
        assertTrue(activity.top() is PhoneFragment)
    }

    @Test
    fun numberGetsAnSmsAndOpensTheCodeScreen() {
        val (activity, phone) = phoneScreen()
        phone.typeKeys(R.id.editTextPhone, "901234567")
        (phone.view(R.id.checkbox) as CheckBox).isChecked = true
        phone.click(R.id.buttonNext)

        val code = activity.waitForScreen(CodeFragment::class.java)
        // The code screen repeats the entered digits, so the number is checked without its +998
        // mask.
        assertTrue(code.text(R.id.textViewPhoneNumber).contains("901234567"))
        AppTestSupport.smsCode("901234567") // the stand-in "sent" it
    }
}
