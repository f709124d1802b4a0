/*
 * Shows the app's About screen. It fills in the app and SDK version labels and wires taps to go
 * back, open one of two terms pages, or share the app's store link. Every navigation call goes
 * through the host MainActivity's navigation object. Each of these calls does nothing when the
 * host is not MainActivity or its navigation is null.
 */
package uz.telecom.bkm.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import uz.telecom.bkm.ui.BaseFragment

class AboutFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back goes through the activity's own navigation stack rather than the fragment back
        // stack.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewBack)?.setOnClickListener {
            (activity as? MainActivity)?.navigation?.back()
        }

        // The resource string is a format pattern, and the hard-coded version text fills its
        // placeholder.
        requireView().findViewById<AppCompatTextView>(R.id.textViewAppVersion).text =
            String.format(view.context.getString(R.string.version_app), "1.0.36")

        requireView().findViewById<AppCompatTextView>(R.id.textViewSdkVersion).text =
            String.format(view.context.getString(R.string.version_sdk), "1.7.1")

        // The app and SDK rows differ only in the terms page address they hand to navigateToTerms.
        requireView().findViewById<FrameLayout>(R.id.layoutPrivacyApp)?.setOnClickListener {
            (activity as? MainActivity)?.navigation?.navigateToTerms("https://terms.example/static/ru/terms.html")
        }

        requireView().findViewById<FrameLayout>(R.id.layoutPrivacySdk)?.setOnClickListener {
            (activity as? MainActivity)?.navigation?.navigateToTerms("https://terms.example/static/ru/terms_pgw.html")
        }

        // Builds a plain-text ACTION_SEND whose text is the store link, so any app that accepts
        // shared text can receive it.
        requireView().findViewById<AppCompatButton>(R.id.buttonShare)?.setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=uz.telecom.bkm"
            )
            // The chooser makes the system list targets every time, and its title comes from the
            // share string resource.
            startActivity(Intent.createChooser(sendIntent, context?.getString(R.string.share)))
        }
    }

    companion object {
        fun newInstance() = AboutFragment()
    }
}
