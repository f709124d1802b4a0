/*
 * Makes the keyboard's Next action on the P2P screen press the continue button.
 */
package uz.agr.sdk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import uz.agr.sdk.ui.p2p.P2PFragment

class ContinueOnEditorActionListener  (
    private val fragment: P2PFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_NEXT is handled. When the button is enabled it is clicked and false is
        // returned, letting default Next handling run; when disabled, true consumes the action.
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (fragment.requireView().findViewById<Button>(R.id.btnContinue).isEnabled) fragment.requireView().findViewById<Button>(R.id.btnContinue).callOnClick()
            !fragment.requireView().findViewById<Button>(R.id.btnContinue).isEnabled
        } else false
    }
}
