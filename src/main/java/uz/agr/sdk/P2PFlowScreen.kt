package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Root of the P2P flow: the flow fragment (P2PFlowFragment) reads the phone number and
 * installs P2PModule.
 */
data class P2PFlowScreen(
    val phoneNumber: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment =
        P2PFlowFragment().apply {
            arguments = Bundle().apply {
                putString(P2PFlowFragment.ARG_PHONE_NUMBER, phoneNumber)
            }
        }
}
