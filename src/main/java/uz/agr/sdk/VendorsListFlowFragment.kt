/*
 * Flow fragment that launches the vendors list screen and installs the saved-payment and
 * vendors-list DI modules into its scope. The vendors-list module is built with the phone number
 * taken from the fragment arguments.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import uz.agr.sdk.coreui.di.SavedPaymentsModule
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

internal class VendorsListFlowFragment : FlowFragment() {
    companion object {
        private const val PHONE_NUMBER_ARG = "arg_phone_number"
    }

    // Phone number taken from the fragment arguments
    private val phoneNumber: String by BundleExtractorDelegate { thisRef: Fragment ->
        val key = PHONE_NUMBER_ARG
        // A missing argument passes this check but then fails the cast to a non-null String, so
        // the arguments must hold the phone number before installModules reads it.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        value as String
    }

    override fun getLaunchScreen(): SupportAppScreen = VendorsListScreen.INSTANCE

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(
            SavedPaymentsModule(),
            VendorsListModule(phoneNumber)
        )
    }
}
