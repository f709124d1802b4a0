/*
 * Hosts the payment-form flow. It reads the phone number, vendor id and account from its arguments
 * and opens BKMPayFormScreen with the vendor id and account. It also installs a module into its
 * scope so that screens in this flow can inject the phone number (a String qualified by
 * PhoneNumber), one shared SelectCardController, and singleton vendor interactors.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.model.interactor.VendorInteractor
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor
import uz.agr.sdk.coreui.di.SavedPaymentsModule
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController
import uz.agr.sdk.coreui.ui.FlowFragment

class BKMPayFormFlowFragment : FlowFragment() {

    /**
     * Building the launch screen reads vendorId and account, so both arguments must be present by
     * then.
     */
    override fun getLaunchScreen(): SupportAppScreen =
        BKMPayFormScreen(vendorId, account)

    /**
     * Each delegate reads one argument key. A value of another type throws ClassCastException, and
     * a missing key also throws at the final cast, because null cannot be cast to a non-null type.
     */
    private val phoneNumber by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_phone_number"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        result as String
    }
    private val vendorId by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_vendor_id"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is Int) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Int
    }
    private val account by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_account"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        result as String
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        // These modules are added after the parent's, in the same scope.
        scope.installModules(
            SavedPaymentsModule(),
            object : Module() {
                init {
                    bind(String::class.java).withName(PhoneNumber::class.java).toInstance(phoneNumber)
                    // toInstance binds this one controller object, so every injection from this
                    // scope gets the same controller.
                    bind(SelectCardController::class.java).toInstance(SelectCardController())
                    bind(VendorTempStorageInteractor::class.java).singleton()
                    bind(VendorInteractor::class.java).singleton()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
