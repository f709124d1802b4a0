/*
 * Exercises the PIN screens from launches with a saved token, which makes MainActivity open
 * PinFragment directly. The hint helper tells which step a PinFragment is in: create, confirm or
 * enter. Creation takes two entries, and only a matching pair saves "pin" and opens MainFragment.
 * A mismatched confirmation, or a wrong PIN at the check, shows an error text and starts a shake
 * animation, and the wrong PIN also vibrates for 200 ms. The forgotten-PIN link clears phone,
 * token and pin after its dialog. Settings runs check, create and confirm, then leaves
 * MainFragment alone on the back stack.
 */
package uz.telecom.bkm.ui.auth

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.dialog
import uz.telecom.bkm.AppTestSupport.enterPin
import uz.telecom.bkm.AppTestSupport.launch
import uz.telecom.bkm.AppTestSupport.launchToMain
import uz.telecom.bkm.AppTestSupport.page
import uz.telecom.bkm.AppTestSupport.prefs
import uz.telecom.bkm.AppTestSupport.top
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.R
import uz.telecom.bkm.ui.main.MainFragment
import uz.telecom.bkm.ui.main.SettingsFragment

/** PIN creation and confirmation, the PIN check with its shake, the forgotten PIN, and changing the PIN in Settings. */
@RunWith(RobolectricTestRunner::class)
class PinTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    /**
     * The hint label is the only visible difference between the create, confirm and enter modes of
     * the same fragment class.
     */
    private fun hint(pin: androidx.fragment.app.Fragment) = (pin.view(R.id.pinCodeHint) as TextView).text.toString()

    @Test
    fun pinCreatedAndConfirmedOpensTheMainScreen() {
        prefs().edit().putString("token", "no-session").commit()
        val activity = launch().get()
        // Four digits on the create screen move on to the confirming step, so the top fragment is
        // read again afterwards.
        activity.top().enterPin("1357")

        val confirm = activity.top()
        assertEquals(confirm.getString(R.string.confirm_pin), hint(confirm))
        confirm.enterPin("1357")

        activity.waitForScreen(MainFragment::class.java)
        assertEquals("1357", prefs().getString("pin", null))
    }

    @Test
    fun confirmationThatDiffersShakesAndSavesNothing() {
        prefs().edit().putString("token", "no-session").commit()
        val activity = launch().get()
        activity.top().enterPin("1357")
        val confirm = activity.top()
        // Three digits through enterPin and the fourth by tapping button8, so the confirmation is
        // complete and cannot equal 1357.
        confirm.enterPin("246")
        confirm.view(R.id.button8).performClick()

        assertEquals(confirm.getString(R.string.confirm_pin_error), (confirm.view(R.id.pinViewError) as TextView).text)
        assertEquals(View.VISIBLE, confirm.view(R.id.pinViewError).visibility)
        // A non-null animation on the PIN dots is taken as the shake having started.
        assertNotNull(confirm.view(R.id.layoutPinView).animation)
        // The "" default makes a missing key and an empty value both pass, so nothing may be saved
        // from the mismatch.
        assertEquals("", prefs().getString("pin", ""))
    }

    @Test
    fun wrongPinShakesVibratesThenTheRightOneOpensMain() {
        prefs().edit().putString("token", "no-session").putString("pin", "1234").commit()
        val activity = launch().get()
        val check = activity.top()
        check.enterPin("999")
        check.view(R.id.button9).performClick()

        assertEquals(check.getString(R.string.invalid_pin), (check.view(R.id.pinViewError) as TextView).text)
        assertNotNull(check.view(R.id.layoutPinView).animation)
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The shadow vibrator keeps the duration of the last vibrate call.
        assertEquals(200L, shadowOf(vibrator).milliseconds)

        check.enterPin("1234")
        // One wrong attempt does not block the next, since the right PIN still opens MainFragment.
        activity.waitForScreen(MainFragment::class.java)
    }

    @Test
    fun forgottenPinSignsOutAfterConfirming() {
        // Phone is set too, so the test can show that the forgotten-PIN flow clears it along with
        // token and pin.
        prefs().edit().putString("phone", "901234567").putString("token", "no-session").putString("pin", "1234").commit()
        val activity = launch().get()
        activity.top().click(R.id.forgotPinCode)
        assertEquals(activity.getString(R.string.forgot_pin_message), dialog().findViewById<TextView>(R.id.textViewBody).text)
        dialog().findViewById<TextView>(R.id.textViewPositive).performClick()

        activity.waitForScreen(PhoneFragment::class.java)
        assertEquals("", prefs().getString("pin", null))
        assertEquals("", prefs().getString("phone", null))
        // Reading with a null default shows each key kept as an empty string rather than removed.
        assertEquals("", prefs().getString("token", null))
    }

    @Test
    fun settingsChangesThePinAfterCheckingTheOldOne() {
        val activity = launchToMain()
        activity.page(SettingsFragment::class.java).click(R.id.layoutChangePin)

        // The first step checks the current PIN, "1234" as launchToMain leaves it, before a new
        // one may be created.
        val last = activity.top()
        assertEquals(last.getString(R.string.enter_pin), hint(last))
        last.enterPin("1234")
        val new = activity.top()
        assertEquals(new.getString(R.string.create_pin), hint(new))
        new.enterPin("5678")
        val confirm = activity.top()
        assertEquals(confirm.getString(R.string.confirm_pin), hint(confirm))
        confirm.enterPin("5678")

        activity.waitForScreen(MainFragment::class.java)
        assertEquals("5678", prefs().getString("pin", null))
        // None of the three PIN steps stays on the back stack, so Back from the main screen cannot
        // return to them.
        assertTrue(activity.supportFragmentManager.backStackEntryCount == 0)
    }
}
