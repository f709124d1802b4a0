/*
 * Hides the keyboard when attached to an activity, then starts a new router chain with
 * SelectCardScreen(cardId.isEmpty()).
 */
package uz.agr.sdk

import uz.agr.sdk.coreui.extension.hideSoftInput
import uz.agr.sdk.ui.p2p.info.P2PInfoFragment

internal class ShowP2PInfoAction(private val fragment: P2PInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let { it.hideSoftInput() }

        fragment.presenter.run {
            router.newChain(SelectCardScreen(cardId.isEmpty()))
        }
    }
}
