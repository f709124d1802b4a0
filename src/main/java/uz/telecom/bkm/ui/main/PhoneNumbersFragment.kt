/*
 * Shows two contact phone numbers, with the pair chosen by a page index from the arguments, and
 * opens the dialer when a row is tapped. Page 0 uses the city string resources and any other value
 * uses the other pair. Each string fills its row's label and, with spaces removed, becomes that
 * row's tel: URI. newInstance stores the index under "page", and the lazy page property reads it
 * back.
 */
package uz.telecom.bkm.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import uz.telecom.bkm.R
import uz.telecom.bkm.ui.BaseFragment

class PhoneNumbersFragment : BaseFragment() {

    /**
     * Read lazily on first use in onViewCreated. Missing arguments give 0, and getInt also returns
     * 0 for an absent key, so a fragment created without arguments shows the city numbers.
     */
    private val page: Int by lazy {
        arguments?.getInt("page") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only 0 selects the city pair; 1, 2 or -1 all select the other pair.
        if (page == 0) {
            requireView().findViewById<AppCompatTextView?>(R.id.tvTelegraf)?.setText(R.string.phone_telegraf_city)
            requireView().findViewById<AppCompatTextView?>(R.id.tvTelecom)?.setText(R.string.phone_telecom_city)

            requireView().findViewById<LinearLayout?>(R.id.layoutTelegraf)?.setOnClickListener {
                // Spaces are stripped so the digits form a clean tel: URI, e.g. a resource reading
                // "12 34" dials "1234".
                goToCall(
                    view.context.getString(R.string.phone_telegraf_city).replace(" ", "")
                )
            }
            requireView().findViewById<LinearLayout?>(R.id.layoutTelecom)?.setOnClickListener {
                goToCall(
                    view.context.getString(R.string.phone_telecom_city).replace(" ", "")
                )
            }
        } else {
            requireView().findViewById<AppCompatTextView?>(R.id.tvTelegraf)?.setText(R.string.phone_telegraf)
            requireView().findViewById<AppCompatTextView?>(R.id.tvTelecom)?.setText(R.string.phone_telecom)

            requireView().findViewById<LinearLayout?>(R.id.layoutTelegraf)?.setOnClickListener {
                goToCall(view.context.getString(R.string.phone_telegraf).replace(" ", ""))
            }
            requireView().findViewById<LinearLayout?>(R.id.layoutTelecom)?.setOnClickListener {
                goToCall(view.context.getString(R.string.phone_telecom).replace(" ", ""))
            }
        }
    }

    private fun goToCall(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to press
        // call, so this needs no call permission.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    companion object {
        fun newInstance(page: Int): PhoneNumbersFragment {
            val fragment = PhoneNumbersFragment()
            val bundle = Bundle()
            bundle.putInt("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
