package uz.telecom.bkm

import android.view.View
import android.view.ViewGroup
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

    /**
     * The language dialog as a user takes it over restarts, from Russian to Uzbek, back to Russian and to Uzbek again: the
     * main screen, the SDK screen opened next and the next start each show the language chosen last.
     */
    @Test
    fun languageChosenInSettingsReachesTheSdkScreensAndTheNextStart() {
        val shown = mapOf("uz" to listOf("Asosiy", "Mening kartalarim", "Kartalar yo‘q"), "ru" to listOf("Главная", "Мои карты", "Нет карт"))
        var activity = launchToMain()
        for (lang in listOf("uz", "ru", "uz")) {
            activity.page(SettingsFragment::class.java).click(R.id.layoutLanguages)
            dialog().findViewById<TextView>(if (lang == "uz") R.id.textViewPositive else R.id.textViewNegative).performClick()
            idle()
            assertFalse(dialog().isShowing)
            assertEquals(lang, prefs().getString("lang", null))
            assertEquals(lang, Locale.getDefault().language)
            activity.waitForScreen(MainFragment::class.java)
            assertEquals(shown[lang], mainScreenTexts(activity) + activity.openMyCards())

            activity.finish()
            activity = launchToMain()
            assertEquals(shown[lang]!!.take(2), mainScreenTexts(activity))
        }
    }

    /** The home tab's title and the My cards tile on the Pay tab. */
    private fun mainScreenTexts(activity: MainActivity): List<String> {
        val tabs = activity.top().requireView().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
        val tile = activity.page(PayFragment::class.java).view(R.id.layoutCardList) as ViewGroup
        return listOf(tabs.menu.getItem(0).title.toString(), (tile.getChildAt(0) as TextView).text.toString())
    }

    /** Taps My cards on the Pay tab and starts the AppActivity it asks for; returns that screen's "no cards" text. */
    private fun MainActivity.openMyCards(): String {
        page(PayFragment::class.java).click(R.id.layoutCardList)
        val sdk = Robolectric.buildActivity(AppActivity::class.java, shadowOf(this).nextStartedActivity).setup()
        return sdk.get().getString(R.string.agr_no_cards_title).also { sdk.pause().stop().destroy() }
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
