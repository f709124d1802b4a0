/*
 * Hosts a flow that opens BKMCardDetailsScreen for a BKMCard taken from the fragment's arguments.
 */
package uz.agr.sdk

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.ui.FlowFragment

class BkmCardFlowFragment : FlowFragment() {

    override fun getLaunchScreen(): SupportAppScreen =
        BKMCardDetailsScreen(bkmCard)

    /**
     * The card is read from the key arg_phone_number. A value of another type, or no value, throws
     * when the property is read.
     */
    private val bkmCard by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_phone_number"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is BKMCard) {
            throw ClassCastException("Property $key has different class type")
        }
        result as BKMCard
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
