/*
 * Flow container that starts on the BKM cards list and binds the phone number from its arguments
 * for injection within its scope.
 */
package uz.agr.sdk

import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class BkmCardsFlowFragment : FlowFragment() {

    companion object {}

    /**
     * Read from the arg_phone_number argument with a null default, so a fragment created without
     * that argument fails when this property is first read.
     */
    private val phoneNumber: String by BundleExtractorDelegate(PhoneNumberArgumentProvider("arg_phone_number", null))

    override fun getLaunchScreen(): SupportAppScreen = BkmCardsListScreen.INSTANCE

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                // Bound as a String named by PhoneNumber, so injections of that name in this scope
                // receive the number; the arguments must be set before installModules runs.
                bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
