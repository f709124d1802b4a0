/*
 * Keyboard handler for the fast pay form; it finds the continue button through the fragment's view
 * each time an action arrives.
 */
package uz.agr.sdk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import uz.agr.sdk.ui.fast_action.FastPayFragment

// Presses "continue" when the keyboard's next action is used.
class FastPayEditorActionListener(private val fragment: FastPayFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val btnContinue = fragment.view!!.findViewById<Button>(R.id.btnContinue)
            if (btnContinue.isEnabled) {
                btnContinue.callOnClick()
            }
            // The button is read again after the click, so true is returned only if it is disabled
            // now. False leaves the default next action to the system.
            if (!btnContinue.isEnabled) {
                return true
            }
        }
        return false
    }
}
