/*
 * Flow container for the history section that opens on HistoryScreen and installs a
 * HistoryInfoModule built from the phone number passed in its arguments.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class HistoryFlowFragment : FlowFragment() {
    companion object {
        private const val ARG_PHONE_NUMBER = "arg_phone_number"
    }

    /**
     * The phone number is read from arg_phone_number through the delegate; a present non-String
     * value throws ClassCastException, and a missing value also fails at the final cast.
     */
    private val phoneNumber: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_PHONE_NUMBER)
        if (result != null && result !is String) {
            throw ClassCastException("Property $ARG_PHONE_NUMBER has different class type")
        }
        result as String
    }

    override fun getLaunchScreen(): SupportAppScreen = HistoryScreen.INSTANCE

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        // The phone number is read here, so the arguments must be set before the scope installs
        // modules.
        scope.installModules(HistoryInfoModule(phoneNumber))
    }

}
