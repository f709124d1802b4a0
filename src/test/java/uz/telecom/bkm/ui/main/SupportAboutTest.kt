/*
 * Robolectric tests of the support and about screens, run against a local server started once for
 * the class. Phone numbers are checked through the dial intent Robolectric records for the
 * activity, terms pages through the URL their WebView last loaded, and sharing through the chooser
 * intent. Each check first lets navigation settle with waitForScreen, waitUntil or idle.
 */
package uz.telecom.bkm.ui.main

import android.content.Intent
import android.webkit.WebView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.idle
import uz.telecom.bkm.AppTestSupport.launchToMain
import uz.telecom.bkm.AppTestSupport.page
import uz.telecom.bkm.AppTestSupport.text
import uz.telecom.bkm.AppTestSupport.waitForScreen
import uz.telecom.bkm.AppTestSupport.waitUntil
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import uz.telecom.bkm.ui.auth.TermsFragment

/** Support's two tabs of numbers that open the dialer; About (from Settings) with versions, the two terms pages, share. */
@RunWith(RobolectricTestRunner::class)
class SupportAboutTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    /**
     * Takes the next activity start recorded by Robolectric, requires it to be a dial intent, and
     * returns the part of its data URI after the scheme. For example, a URI whose number is
     * +998712330000 gives "+998712330000".
     */
    private fun MainActivity.dialled(): String {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        return intent.data!!.schemeSpecificPart
    }

    @Test
    fun supportTabsDialTheCityAndTheRegionNumbers() {
        val activity = launchToMain()
        val support = activity.page(SupportFragment::class.java)
        // Picks the attached phone-number page whose "page" argument matches; first throws if that
        // page is not attached yet, which is why each lookup is preceded by a wait.
        fun shown(page: Int) = support.childFragmentManager.fragments.filterIsInstance<PhoneNumbersFragment>()
            .first { it.requireArguments().getInt("page") == page }

        waitUntil { support.childFragmentManager.fragments.isNotEmpty() }
        shown(0).click(R.id.layoutTelegraf)
        assertEquals("+998712330000", activity.dialled())

        // The second page is only looked up after its tab is clicked and a fragment with page 1
        // has appeared.
        support.click(R.id.tabCountry)
        waitUntil { support.childFragmentManager.fragments.any { it.requireArguments().getInt("page") == 1 } }
        assertEquals(activity.getString(R.string.phone_telecom), shown(1).text(R.id.tvTelecom))
        shown(1).click(R.id.layoutTelecom)
        assertEquals("+998712000001", activity.dialled())
    }

    @Test
    fun aboutShowsTheVersionsTheTermsAndShares() {
        val activity = launchToMain()
        activity.page(SettingsFragment::class.java).click(R.id.layoutAbout)
        val about = activity.waitForScreen(AboutFragment::class.java)
        // The expected texts are the app's own format strings filled with the two version values,
        // so the check holds in any language.
        assertEquals(String.format(activity.getString(R.string.version_app), "1.0.36"), about.text(R.id.textViewAppVersion))
        assertEquals(String.format(activity.getString(R.string.version_sdk), "1.7.1"), about.text(R.id.textViewSdkVersion))

        about.click(R.id.layoutPrivacyApp)
        val app = activity.waitForScreen(TermsFragment::class.java)
        assertEquals("https://terms.example/static/ru/terms.html",
            shadowOf(app.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // idle lets the back-stack pop finish, so About is showing again before its next row is
        // clicked.
        activity.onBackPressed()
        idle()
        about.click(R.id.layoutPrivacySdk)
        val sdk = activity.waitForScreen(TermsFragment::class.java)
        assertEquals("https://terms.example/static/ru/terms_pgw.html",
            shadowOf(sdk.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        activity.onBackPressed()
        idle()

        about.click(R.id.buttonShare)
        // Sharing goes through a chooser, so the link is read from the Intent carried in the
        // chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=uz.telecom.bkm", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
