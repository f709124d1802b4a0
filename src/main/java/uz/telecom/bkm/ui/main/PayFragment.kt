/*
 * Payment menu with four tiles, each opening a different AGRBilling SDK screen for the user's
 * phone number. The number is read once when the view is created and gets the 998 prefix. Every
 * tile builds its intent from the same number and launches it through runAGR.
 */
package uz.telecom.bkm.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getPhoneNumber
import uz.telecom.bkm.ui.BaseFragment

class PayFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored number has no country code; prefix it with 998
        val phone = "998${requireContext().getPhoneNumber()}"

        requireView().findViewById<FrameLayout?>(R.id.layoutP2P)?.setOnClickListener {
            runAGR(AGRBilling.createP2PIntent(view.context, phone))
        }

        requireView().findViewById<FrameLayout?>(R.id.layoutCardList)?.setOnClickListener {
            runAGR(AGRBilling.createCardsListIntent(view.context, phone))
        }

        requireView().findViewById<FrameLayout?>(R.id.layoutHistory)?.setOnClickListener {
            runAGR(AGRBilling.createHistoryIntent(view.context, phone))
        }

        requireView().findViewById<FrameLayout?>(R.id.layoutServices)?.setOnClickListener {
            runAGR(AGRBilling.createPaymentForServicesIntent(view.context, phone))
        }
    }

    /**
     * Every tile uses request code 101, so a result handler cannot tell from the code alone which
     * tile started the activity.
     */
    private fun runAGR(intent: Intent) {
        startActivityForResult(intent, 101)
    }

    companion object {
        /**
         * The arguments bundle is empty, so no parameters reach the fragment.
         */
        fun newInstance(): PayFragment {
            val fragment = PayFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
