package uz.telecom.bkm

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.agr.sdk.ui.AppActivity
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.dialog
import uz.telecom.bkm.AppTestSupport.idle
import uz.telecom.bkm.AppTestSupport.launch
import uz.telecom.bkm.AppTestSupport.launchToMain
import uz.telecom.bkm.AppTestSupport.page
import uz.telecom.bkm.AppTestSupport.prefs
import uz.telecom.bkm.AppTestSupport.top
import uz.telecom.bkm.AppTestSupport.typeKeys
import uz.telecom.bkm.AppTestSupport.view
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.ui.auth.PhoneFragment
import uz.telecom.bkm.ui.main.MainFragment
import uz.telecom.bkm.ui.main.PayFragment
import uz.telecom.bkm.ui.main.SettingsFragment
import java.util.Locale

/** MainActivity's own jobs: the loading overlay that Back cancels, the language dialog, and log out with its confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    @Test
    fun backWhileLoadingCancelsTheRequestAndStays() {
        val activity = launch().get()
        activity.top().click(R.id.buttonNext)
        val phone = activity.waitForScreen(PhoneFragment::class.java)
        phone.typeKeys(R.id.editTextPhone, "901234567")
        (phone.view(R.id.checkbox) as CheckBox).isChecked = true

        phone.view(R.id.buttonNext).performClick() // the request is out; its answer waits for the main looper
        val overlay = activity.findViewById<View>(R.id.layoutLoading)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(activity.getString(R.string.loading), activity.findViewById<TextView>(R.id.textViewLoading).text)

        activity.onBackPressed()
        assertEquals(View.GONE, overlay.visibility)
        Thread.sleep(500)
        idle()
        assertTrue(activity.top() is PhoneFragment)
    }

    @Test
    fun languageDialogSwitchesToUzbekAndShowsTheMainScreenAgain() {
        val activity = launchToMain()
        activity.page(SettingsFragment::class.java).click(R.id.layoutLanguages)
        dialog().findViewById<TextView>(R.id.textViewPositive).performClick()
        idle()

        assertFalse(dialog().isShowing)
        assertEquals("uz", prefs().getString("lang", null))
        assertEquals("uz", Locale.getDefault().language)
        val main = activity.waitForScreen(MainFragment::class.java)
        val tabs = main.requireView().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals("Asosiy", tabs.menu.getItem(0).title)
    }

    @Test
    fun languageChosenInSettingsReachesTheSdkScreensOpenedNext() {
        prefs().edit().putString("lang", "uz").commit()
        val activity = launchToMain()
        for ((button, noCards) in listOf(R.id.textViewNegative to "Нет карт", R.id.textViewPositive to "Kartalar yo‘q")) {
            activity.page(SettingsFragment::class.java).click(R.id.layoutLanguages)
            dialog().findViewById<TextView>(button).performClick()
            idle()
            activity.waitForScreen(MainFragment::class.java)
            activity.page(PayFragment::class.java).click(R.id.layoutCardList)
            val sdk = Robolectric.buildActivity(AppActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            assertEquals(noCards, sdk.get().getString(R.string.agr_no_cards_title))
            sdk.pause().stop().destroy()
        }
    }

    @Test
    fun logOutAsksFirstThenClearsTheSession() {
        val activity = launchToMain()
        val settings = activity.page(SettingsFragment::class.java)
        settings.click(R.id.layoutLogOut)
        assertEquals(activity.getString(R.string.log_out_warning), dialog().findViewById<TextView>(R.id.textViewBody).text)
        dialog().findViewById<TextView>(R.id.textViewNegative).performClick()
        assertFalse(dialog().isShowing)
        assertEquals("1234", prefs().getString("pin", null))

        settings.click(R.id.layoutLogOut)
        dialog().findViewById<TextView>(R.id.textViewPositive).performClick()
        activity.waitForScreen(PhoneFragment::class.java)
        assertEquals("", prefs().getString("token", null))
        assertEquals("", prefs().getString("pin", null))
    }
}
