package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.p2p.P2PFragment

/**
 * Launch screen of the P2P flow: recipient card and amount.
 */
object P2PScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = P2PFragment()
}
