/*
 * Hosts the payment flow, which starts at the fast-pay screen. After the base modules, it installs
 * into the flow scope an AccountModule built from three fragment arguments. The arguments are read
 * through delegates that throw when a stored value has a different type.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class PaymentFlowFragment : FlowFragment() {

    val phoneNumber by argument<String>(ARG_PHONE_NUMBER)
    val vendorId by argument<Int>(ARG_VENDOR_ID)
    val value by argument<String>(ARG_ACCOUNT)

    override fun getLaunchScreen(): SupportAppScreen {
        return FastPayScreen.INSTANCE
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(AccountModule(phoneNumber, vendorId, value))
    }

    companion object {
        const val ARG_PHONE_NUMBER = "arg_phone_number"
        const val ARG_VENDOR_ID = "arg_vendor_id"
        const val ARG_ACCOUNT = "arg_account_value"
    }
}

/**
 * Reads the fragment argument stored under [key], falling back to [default].
 */
private inline fun <reified T> argument(key: String, default: T? = null) =
    BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(key) ?: default
        if (result != null && result !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        // With no default, a missing key leaves result null, and the cast to non-null T then
        // throws.
        result as T
    }
