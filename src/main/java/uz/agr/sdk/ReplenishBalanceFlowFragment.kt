/*
 * Flow container for balance replenishment that opens on VendorFlowStartScreen. It adds bindings
 * to the scope after the base class's modules: the phone number from its arguments, a fresh
 * SelectCardController, and singleton vendor interactors.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController
import uz.agr.sdk.coreui.ui.FlowFragment

class ReplenishBalanceFlowFragment : FlowFragment() {
    companion object {
        private const val ARG_PHONE_NUMBER = "arg_phone_number"
    }

    /**
     * The phone number is read from arg_phone_number; a non-String value throws
     * ClassCastException, and a missing one fails at the final cast.
     */
    private val phoneNumber: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_PHONE_NUMBER)
        if (result != null && result !is String) {
            throw ClassCastException("Property $ARG_PHONE_NUMBER has different class type")
        }
        result as String
    }

    override fun getLaunchScreen(): SupportAppScreen = VendorFlowStartScreen

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        scope.installModules(object : Module() {
            init {
                // This binds a String qualified by PhoneNumber, so injection points must ask for
                // that named String.
                bind(String::class.java)
                    .withName(PhoneNumber::class.java)
                    .toInstance(phoneNumber)

                // A new controller is created each time installModules runs and is shared within
                // this scope.
                bind(SelectCardController::class.java)
                    .toInstance(SelectCardController())

                // Binding the class to itself as a singleton gives one shared instance per scope,
                // and VendorInteractor is bound the same way.
                bind(VendorTempStorageInteractor::class.java)
                    .singleton()

                bind(VendorInteractor::class.java)
                    .singleton()
            }
        })
    }
}
