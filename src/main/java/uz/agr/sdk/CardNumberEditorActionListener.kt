/*
 * Handles the keyboard Done action in AddCardFragment by clicking the continue button when that
 * button is enabled. Every other action returns false and is left to default handling.
 */
package uz.agr.sdk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import uz.agr.sdk.ui.card.add.AddCardFragment

class CardNumberEditorActionListener(
    val fragment: AddCardFragment,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.requireView().findViewById<Button>(R.id.btnContinue).isEnabled) {
                fragment.requireView().findViewById<Button>(R.id.btnContinue).callOnClick()
            }
            // Reads isEnabled again after the click and returns true, consuming the event, only
            // while the button is disabled.
            return !fragment.requireView().findViewById<Button>(R.id.btnContinue).isEnabled
        }
        return false
    }
}
