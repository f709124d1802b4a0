/*
 * Cicerone screen that opens InfoPaymentFragment with the url under the "arg_payment_url" argument
 * key. toString gives a readable name that includes the url.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.success.InfoPaymentFragment

internal data class InfoPaymentScreen(
    val url: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment = InfoPaymentFragment().apply {
        arguments = Bundle().apply {
            putString("arg_payment_url", url)
        }
    }

    override fun toString() = "InfoPayment(url=$url)"
}
