/*
 * Sets the stroke colour of the etValue field by focus, blue while focused and plain once focus
 * leaves, and on losing focus also sets the fragment's cardsEnabled back to true.
 */
package uz.agr.sdk

import android.view.View
import com.vicmikhailau.maskededittext.MaskedEditText
import uz.agr.sdk.coreui.extension.setStrokeColor
import uz.agr.sdk.ui.fast_action.FastPayFragment

class FastPayFocusListener(val fragment: FastPayFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.requireView().findViewById<MaskedEditText>(R.id.etValue).setStrokeColor(R.color.agr_fast_blue)
        } else {
            fragment.requireView().findViewById<MaskedEditText>(R.id.etValue).setStrokeColor(R.color.agr_fast_simple)
            fragment.cardsEnabled = true
        }
    }
}
