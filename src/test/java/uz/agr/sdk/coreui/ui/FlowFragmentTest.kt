/*
 * Drives the back button through the cards flow in AppActivity. The first back press pops the
 * add-card screen and the activity stays open. The second, on the flow's first screen, finishes
 * the activity.
 */
package uz.agr.sdk.coreui.ui

import android.view.View
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.agr.sdk.AGRBilling
import uz.agr.sdk.R
import uz.agr.sdk.ui.SdkFlowHost
import uz.agr.sdk.ui.card.CardsListFragment
import uz.agr.sdk.ui.card.add.AddCardFragment

/** Back in a flow (the cards flow in AppActivity): a screen back, then, on the flow's first screen, out of the SDK. */
@RunWith(RobolectricTestRunner::class)
class FlowFragmentTest {

    private val host = SdkFlowHost()

    @After
    fun stop() = host.stop()

    @Test
    fun backReturnsThroughTheFlowThenClosesAppActivity() {
        // Starts from the facade's cards-list intent for a fixed phone, as the app would.
        val activity = host.open(AGRBilling.createCardsListIntent(host.app, "998901234567"))
        host.waitUntil("the cards list") { host.shown<CardsListFragment>()?.view != null }
        // Tapping add-card pushes AddCardFragment inside the same flow, giving back something to
        // pop.
        activity.findViewById<View>(R.id.btnAddCard).performClick()
        host.waitUntil("the add card screen") { host.shown<AddCardFragment>()?.view != null }

        activity.onBackPressed()
        // shown() skips fragments that are being removed, so this waits until the pop has
        // finished.
        host.waitUntil("the cards list again") { host.shown<AddCardFragment>() == null && host.shown<CardsListFragment>() != null }
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // No server reply is involved, so a single looper idle is enough for the finish to happen.
        host.idle()
        assertTrue(activity.isFinishing)
    }
}
