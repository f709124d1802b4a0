/*
 * Shows the first screen of the auth flow, with a button that goes on to phone entry and a label
 * that switches the language. Each tap on the label toggles between "uz" and "ru": it saves the
 * choice, applies the locale, passes it to AGRBilling, and then navigates to the intro again so
 * the screen is drawn in the new language.
 */
package uz.telecom.bkm.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getLang
import uz.telecom.bkm.ext.setLang
import uz.telecom.bkm.ext.setLocale
import uz.telecom.bkm.ui.BaseFragment

class IntroFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(inflater.context).inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.buttonNext)?.let {
            it.setOnClickListener {
                (activity as? MainActivity)?.navigation?.navigateToEnterPhone()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.textViewLang).setOnClickListener {
            // Any stored value other than "uz", including null, switches to "uz".
            if (it.context.getLang() == "uz") {
                setLanguage("ru")
            } else {
                setLanguage("uz")
            }
        }
    }

    private fun setLanguage(lang: String?) {
        // When the fragment is detached nothing happens, not even the navigation.
        context?.let {
            it.setLang(lang)
            it.setLocale(lang)
            // The billing SDK gets the same language code, so its screens follow the app's choice.
            AGRBilling.setLanguage(it, lang)
            (activity as? MainActivity)?.navigation?.navigateToIntro()
        }
    }


    companion object {
        fun newInstance(): IntroFragment {
            return IntroFragment()
        }
    }

}
