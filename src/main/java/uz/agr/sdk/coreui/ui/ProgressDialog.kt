/*
 * Progress dialog fragment that the user cannot cancel, inflating a fixed layout under a frameless
 * theme.
 */
package uz.agr.sdk.coreui.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import uz.agr.sdk.coreui.R

class ProgressDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(
            STYLE_NO_FRAME,
            R.style.agr_ProgressDialogTheme
        )
        // Back press and outside taps cannot close it, so the owner must dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(
            R.layout.agr_core_ui_fragment_progress,
            container,
            false
        )
    }
}
