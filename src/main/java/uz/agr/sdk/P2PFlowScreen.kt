package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Root of the P2P flow: the flow fragment (ReplenishBalanceFragment2) reads the phone number and
 * installs P2PModule.
 */
data class P2PFlowScreen(
    val phoneNumber: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment =
        ReplenishBalanceFragment2().apply {
            arguments = Bundle().apply {
                putString(ReplenishBalanceFragment2.ARG_PHONE_NUMBER, phoneNumber)
            }
        }
}
