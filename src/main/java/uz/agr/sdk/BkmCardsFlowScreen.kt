/*
 * Builds a BkmCardsFlowFragment for Cicerone navigation and passes the phone number as a string
 * argument under the key arg_phone_number.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class BkmCardsFlowScreen(val phoneNumber: String) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = BkmCardsFlowFragment()
        fragment.arguments = Bundle().apply {
            putString("arg_phone_number", phoneNumber)
        }
        return fragment
    }
}
