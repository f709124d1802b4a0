/*
 * Flow fragment for the cards list. It starts on CardsListScreen and adds a CardsListModule, built
 * with the phone number, to the dependency scope. The phone number is read from the
 * "arg_phone_number" fragment argument.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class CardsListFlowFragment: FlowFragment() {

    companion object {}

    override fun getLaunchScreen(): SupportAppScreen = CardsListScreen.INSTANCE

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(CardsListModule(phoneNumber))
    }

    /**
     * The phone number is read lazily through the delegate when installModules first uses it.
     */
    private val phoneNumber: String by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_phone_number"
        val defaultValue: Any? = null
        // Falls back to the default value when the argument is missing
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // An argument stored under this key with a type other than String throws
        // ClassCastException instead of being converted.
        if (result != null && result !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        result as String
    }
}
