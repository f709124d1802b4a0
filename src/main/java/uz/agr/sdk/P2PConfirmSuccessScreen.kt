/*
 * Shared screen object whose getFragment builds a new P2PSuccessfulFragment on each call.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.p2p.success.P2PSuccessfulFragment

/**
 * End of a confirmed P2P transfer.
 */
object P2PConfirmSuccessScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = P2PSuccessfulFragment()
}
