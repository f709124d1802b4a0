/*
 * Navigation screen that opens ReplenishBalanceFlowFragment with the phone number in its
 * arguments. Because it is a data class, two screens with the same number are equal. toString is
 * overridden so the text names the flow rather than the screen class.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class ReplenishBalanceScreen(val phoneNumber: String) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ReplenishBalanceFlowFragment().apply {
            arguments = Bundle().apply {
                // Same key string as P2PFlowFragment.ARG_PHONE_NUMBER.
                putString("arg_phone_number", phoneNumber)
            }
        }
    }

    override fun toString(): String {
        return "ReplenishBalanceFlow(phoneNumber=$phoneNumber)"
    }
}
