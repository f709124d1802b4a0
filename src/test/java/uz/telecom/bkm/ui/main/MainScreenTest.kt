/*
 * Checks the main screen reached with launchToMain. A ViewPager of four pages stays in step with
 * the bottom navigation in both directions. The opened helper taps a tile, takes the Intent the
 * activity started from Robolectric's shadow and asserts it targets the SDK's AppActivity. It then
 * reduces that Intent to its screen code, vendor_id and phone_number, which each test compares
 * against fixed triples. All tiles pass the phone in its 998-prefixed form, and only home's
 * purchase and top-up tiles add a vendor id, each a different one.
 */
package uz.telecom.bkm.ui.main

import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.agr.sdk.ui.AppActivity
import uz.telecom.bkm.AppTestSupport
import uz.telecom.bkm.AppTestSupport.click
import uz.telecom.bkm.AppTestSupport.idle
import uz.telecom.bkm.AppTestSupport.launchToMain
import uz.telecom.bkm.AppTestSupport.page
import uz.telecom.bkm.AppTestSupport.top
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R

/** The main screen: four tabs under the bottom navigation; the home tiles and the pay tab open the payment SDK. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = AppTestSupport.startAuthServer()

        @AfterClass
        @JvmStatic
        fun stop() = AppTestSupport.stopAuthServer()
    }

    @Test
    fun bottomNavigationAndPagerFollowEachOther() {
        val main = launchToMain().top()
        val pager = main.requireView().findViewById<ViewPager>(R.id.viewPager)
        val tabs = main.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(4, pager.adapter!!.count)

        tabs.selectedItemId = R.id.navigation_support
        // Runs the work queued by the selection so the pager has moved before it is read.
        idle()
        // The support item is the third menu entry and maps to page index 2.
        assertEquals(2, pager.currentItem)
        assertTrue(tabs.menu.getItem(2).isChecked)

        // Moving the pager checks the reverse direction: the tab checked follows the page.
        pager.currentItem = 3
        idle()
        assertTrue(tabs.menu.getItem(3).isChecked)
    }

    /** Taps [id] and returns the SDK screen code, vendor (-1 for none) and phone of the Intent it started. */
    private fun MainActivity.opened(fragment: androidx.fragment.app.Fragment, id: Int): Triple<Int, Int, String?> {
        fragment.click(id)
        // nextStartedActivity removes the Intent it returns, so each call sees only the one
        // started by this tap.
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(AppActivity::class.java.name, intent.component!!.className)
        // Default -1 for vendor_id marks tiles that set none; screen defaults to 0.
        return Triple(intent.getIntExtra("screen", 0), intent.getIntExtra("vendor_id", -1), intent.getStringExtra("phone_number"))
    }

    @Test
    fun homeTilesOpenTheBkmScreensWithThePhone() {
        val activity = launchToMain()
        val home = activity.page(HomeFragment::class.java)
        assertEquals(Triple(12, 100373, "998901234567"), activity.opened(home, R.id.layoutBuyCardTelecom))
        assertEquals(Triple(12, 100425, "998901234567"), activity.opened(home, R.id.layoutFillCardTelecom))
        assertEquals(Triple(12, 100427, "998901234567"), activity.opened(home, R.id.layoutBuyCard))
        assertEquals(Triple(12, 100426, "998901234567"), activity.opened(home, R.id.layoutFillCard))
        // The bought-cards tile opens another screen code and passes no vendor.
        assertEquals(Triple(11, -1, "998901234567"), activity.opened(home, R.id.layoutBoughtCards))
    }

    @Test
    fun payTabOpensTransferCardsHistoryAndServices() {
        val activity = launchToMain()
        val pay = activity.page(PayFragment::class.java)
        // None of the pay tiles carries a vendor id; only the screen code differs between them.
        assertEquals(Triple(2, -1, "998901234567"), activity.opened(pay, R.id.layoutP2P))
        assertEquals(Triple(1, -1, "998901234567"), activity.opened(pay, R.id.layoutCardList))
        assertEquals(Triple(5, -1, "998901234567"), activity.opened(pay, R.id.layoutHistory))
        assertEquals(Triple(3, -1, "998901234567"), activity.opened(pay, R.id.layoutServices))
    }
}
