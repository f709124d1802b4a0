/*
 * Navigation screen that opens VendorsListFlowFragment. It carries only the phone number, which
 * goes into the argument bundle. Two instances with the same phone number are equal, since this is
 * a data class.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class VendorsListFlow(
    val phoneNumber: String
): SupportAppScreen() {
    override fun getFragment(): Fragment =
        VendorsListFlowFragment().apply {
            // Same argument key that CardsListFlowFragment reads its phone number from.
            arguments = Bundle().apply {
                putString(
                    "arg_phone_number",
                    phoneNumber
                )
            }
        }
}
