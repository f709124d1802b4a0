/*
 * Hides the keyboard, saves the fragment's available cards to Prefs as one comma-joined string,
 * then starts a new navigation chain at SelectCardScreen.
 */
package uz.agr.sdk

import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.coreui.model.storage.Prefs
import uz.agr.sdk.ui.vendor.pay.VendorPayFragment

internal class SupportedCardsSaver(
    private val fragment: VendorPayFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.activity?.hideSoftInput()

        val builder = StringBuilder()

        for (availableCard in fragment.availableCards) {
            // Each entry gets a trailing comma, so ["A","B"] is stored as "A,B,".
            builder.append(availableCard + ",")
        }

        Prefs(fragment.context!!).supportedCards = builder.toString()
        fragment.presenter.router.newChain(SelectCardScreen())
    }
}
