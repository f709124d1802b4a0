/*
 * Settings menu with four tiles that hand their work to the hosting MainActivity: changing the
 * PIN, logging out after a confirmation dialog, choosing a language and opening the about screen.
 * Every call goes through an as? cast, so if another activity hosts the fragment, the taps do
 * nothing.
 */
package uz.telecom.bkm.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import uz.telecom.bkm.ui.BaseFragment

class SettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout?>(R.id.layoutChangePin)?.setOnClickListener {
            (activity as? MainActivity)?.navigation?.navigateToLastPin()
        }
        // navigateToClean runs only inside the dialog's callback, so logging out waits for the
        // user to respond to the warning text.
        requireView().findViewById<FrameLayout?>(R.id.layoutLogOut)?.setOnClickListener {
            (activity as? MainActivity)?.customDialog(
                it.context.getString(R.string.log_out_warning)
            ) {
                (activity as? MainActivity)?.navigation?.navigateToClean(it.context)
            }
        }
        requireView().findViewById<FrameLayout?>(R.id.layoutLanguages)?.setOnClickListener {
            (activity as? MainActivity)?.languageDialog()
        }
        requireView().findViewById<FrameLayout?>(R.id.layoutAbout)?.setOnClickListener {
            (activity as? MainActivity)?.navigation?.navigateToAbout()
        }
    }

    companion object {
        fun newInstance(): SettingsFragment {
            // Unlike the other fragments, no arguments bundle is set here.
            return SettingsFragment()
        }
    }
}
