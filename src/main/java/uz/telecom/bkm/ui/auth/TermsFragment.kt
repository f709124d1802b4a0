/*
 * Shows the page at a URL passed in the fragment arguments inside the layout's web view.
 * newInstance stores the URL in the "url" argument, and onViewCreated loads it once the view
 * exists.
 */
package uz.telecom.bkm.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_terms.view.*

import uz.telecom.bkm.R
import uz.telecom.bkm.ui.BaseFragment

class TermsFragment : BaseFragment() {

    /**
     * Falls back to an empty string when the argument is absent, so loadUrl always receives a
     * non-null value.
     */
    private val url by lazy { arguments?.getString("url") ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(inflater.context).inflate(R.layout.fragment_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view loads the page again.
        requireView().webView.loadUrl(url)
    }

    companion object {
        fun newInstance(url: String): TermsFragment {
            return TermsFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }
}
