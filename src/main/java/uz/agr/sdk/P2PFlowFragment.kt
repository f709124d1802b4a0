/*
 * Flow fragment that starts at P2PScreen and adds a P2PModule, built from the optional
 * phone-number argument, to its scope after the base modules.
 */
package uz.agr.sdk

import toothpick.Scope
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class P2PFlowFragment : FlowFragment() {

    private val phoneNumber by BundleExtractorDelegate(BundleStringReader(ARG_PHONE_NUMBER, null))

    override fun getLaunchScreen() = P2PScreen

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        scope.installModules(P2PModule(phoneNumber))

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * ReplenishBalanceScreen writes its argument under this same key string.
         */
        const val ARG_PHONE_NUMBER = "arg_phone_number"
    }
}
