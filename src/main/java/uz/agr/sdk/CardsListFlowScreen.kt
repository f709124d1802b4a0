/*
 * Navigation screen that opens CardsListFlowFragment with the phone number stored under
 * arg_phone_number.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

// Screen
data class CardsListFlowScreen(val phoneNumber: String) : SupportAppScreen() {

    /**
     * Builds a new fragment and bundle on each call.
     */
    override fun getFragment(): Fragment = CardsListFlowFragment().apply {
        arguments = Bundle().apply {
            putString("arg_phone_number", phoneNumber)
        }
    }

    override fun toString() = "CardsListFlow(phoneNumber=$phoneNumber)"
}
