/*
 * Walks the sign-in from a fresh launch through intro, phone and SMS code against the auth server.
 * Each test uses its own number, so server-side state from one test never meets another.
 * codeScreen stops at CodeFragment. passwordScreen types the code smsCode returns for that number
 * and waits for the password screen the server's answer picks: creation for an unknown number,
 * entry for one set up with registered. Server-side errors are awaited with waitUntil, while
 * checks made on the creation screen itself show at once. The last test resets a password and then
 * calls the auth API directly to see the number treated as unregistered.
 */
package uz.telecom.bkm.ui.auth

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.dialog
import uz.telecom.bkm.AppTestSupport.launch
import uz.telecom.bkm.AppTestSupport.prefs
import uz.telecom.bkm.AppTestSupport.registered
import uz.telecom.bkm.AppTestSupport.smsCode
import uz.telecom.bkm.AppTestSupport.type
import uz.telecom.bkm.AppTestSupport.typeKeys
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.AppTestSupport.waitUntil
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.model.CheckCodeRequest
import uz.telecom.bkm.model.CheckPhoneRequest

/** SMS code, then password creation (new phone) or entry (known phone), the wrong password and the forgotten one. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    /** From the start to the code screen for [phone]. */
    private fun codeScreen(phone: String): Pair<MainActivity, CodeFragment> {
        val activity = launch().get()
        activity.waitForScreen(IntroFragment::class.java).click(R.id.buttonNext)
        val phoneScreen = activity.waitForScreen(PhoneFragment::class.java)
        phoneScreen.typeKeys(R.id.editTextPhone, phone)
        (phoneScreen.view(R.id.checkbox) as CheckBox).isChecked = true
        phoneScreen.click(R.id.buttonNext)
        return activity to activity.waitForScreen(CodeFragment::class.java) as CodeFragment
    }

    private fun passwordScreen(phone: String): Pair<MainActivity, androidx.fragment.app.Fragment> {
        val (activity, code) = codeScreen(phone)
        code.type(R.id.editTextCode, smsCode(phone))
        code.click(R.id.buttonNext)
        // The last fragment in the manager is the one on top; either password screen ends the
        // wait, and each test asserts which one it expects.
        waitUntil { activity.supportFragmentManager.fragments.last().let { it is PasswordCreateFragment || it is PasswordEnterFragment } }
        return activity to activity.supportFragmentManager.fragments.last()
    }

    @Test
    fun wrongSmsCodeIsShownOnTheField() {
        val (activity, code) = codeScreen("911000001")
        // "wrong" is not the issued code, so only the server's answer can set the error, hence the
        // wait below.
        code.type(R.id.editTextCode, "wrong")
        code.click(R.id.buttonNext)

        val field = code.view(R.id.editTextCode) as EditText
        waitUntil { field.error != null }
        assertEquals(code.getString(R.string.invalid_code), field.error)
        assertTrue(activity.supportFragmentManager.fragments.last() is CodeFragment)
    }

    @Test
    fun newPhoneCreatesAPasswordThenAPin() {
        val (activity, create) = passwordScreen("911000002")
        assertTrue(create is PasswordCreateFragment)
        val password = create.view(R.id.editTextPassword) as EditText
        val repeat = create.view(R.id.editTextRepeat) as EditText

        // With both fields empty, the empty-password error appears on the first tap, before any
        // length or match check.
        create.click(R.id.buttonNext)
        assertEquals(create.getString(R.string.empty_password), password.error)
        // "short" has five characters, under the eight the next error requires.
        password.setText("short")
        create.click(R.id.buttonNext)
        assertEquals(create.getString(R.string.min_8_symbols), password.error)
        password.setText("long-enough")
        // "long-enough" passes the length check, so the only remaining fault is the differing
        // repeat.
        repeat.setText("other-one")
        create.click(R.id.buttonNext)
        // The mismatch error is set on the repeat field, not the password field.
        assertEquals(create.getString(R.string.not_match_password), repeat.error)

        repeat.setText("long-enough")
        create.click(R.id.buttonNext)
        val pin = activity.waitForScreen(PinFragment::class.java)
        assertEquals(pin.getString(R.string.create_pin), (pin.view(R.id.pinCodeHint) as TextView).text)
        // Creating the password saves the phone and a session token before the PIN step begins.
        assertEquals("911000002", prefs().getString("phone", null))
        assertTrue(prefs().getString("token", "")!!.isNotEmpty())
    }

    @Test
    fun knownPhoneEntersItsPasswordThenCreatesAPin() {
        // registered sets this number up on the server with the password beforehand, so the code
        // check answers with the entry screen.
        registered("911000003", password = "known-password")
        val (activity, enter) = passwordScreen("911000003")
        assertTrue(enter is PasswordEnterFragment)

        enter.type(R.id.editTextPassword, "known-password")
        enter.click(R.id.buttonNext)
        activity.waitForScreen(PinFragment::class.java)
        assertTrue(prefs().getString("token", "")!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordIsShownOnTheField() {
        registered("911000004", password = "known-password")
        val (activity, enter) = passwordScreen("911000004")

        enter.type(R.id.editTextPassword, "not-the-password")
        enter.click(R.id.buttonNext)
        val field = enter.view(R.id.editTextPassword) as EditText
        // A wrong password is only known after the server replies, so the error is polled for
        // before its text is compared.
        waitUntil { field.error != null }
        assertEquals(enter.getString(R.string.invalid_password), field.error)
        assertTrue(activity.supportFragmentManager.fragments.last() is PasswordEnterFragment)
    }

    @Test
    fun forgottenPasswordIsResetAfterConfirmingAndThePhoneSignsUpAgain() {
        registered("911000005", password = "known-password")
        val (activity, enter) = passwordScreen("911000005")

        enter.click(R.id.textViewForgotPassword)
        assertEquals(enter.getString(R.string.forgot_pass_message), dialog().findViewById<TextView>(R.id.textViewBody).text)
        // The positive button of the confirm dialog starts the reset; the negative one is not
        // exercised here.
        dialog().findViewById<TextView>(R.id.textViewPositive).performClick()

        activity.waitForScreen(PhoneFragment::class.java)
        assertEquals("", prefs().getString("token", null))
        val api = Manager.getInstance().authService
        // The API is called directly, outside the screens: checkPhone issues a codeToken, and
        // checkCode sends it with the number's SMS code.
        val sent = api.checkPhone(CheckPhoneRequest("911000005")).blockingGet().body()!!
        val checked = api.checkCode(CheckCodeRequest("911000005", sent.codeToken, smsCode("911000005"))).blockingGet()
        // The reset also unregistered the number, so its next sign-in goes to password creation
        // again.
        assertEquals(false, checked.body()!!.isRegistered)
    }
}
