package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.p2p.recipients.P2PRecipientsListFragment

/**
 * Saved P2P recipients. The shared instance builds a fresh fragment on every navigation.
 */
class P2PRecipientsScreen private constructor() : SupportAppScreen() {
    override fun getFragment(): Fragment = P2PRecipientsListFragment()

    companion object {
        val instance = P2PRecipientsScreen()
    }
}
