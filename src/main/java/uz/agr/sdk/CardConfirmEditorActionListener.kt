/*
 * Handles the keyboard Done action on the card confirmation screen by sending the entered SMS code
 * to the presenter once a code has been requested.
 */
package uz.agr.sdk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import uz.agr.sdk.ui.card.confirm.CardConfirmFragment

class CardConfirmEditorActionListener(private val fragment: CardConfirmFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.codeRequested) {
                fragment.presenter.confirmCard(fragment.smsCode!!)
            }

            // Done counts as handled only while no code is requested; after confirmCard runs,
            // returning false lets the default Done behavior proceed.
            if (!fragment.codeRequested) {
                return true
            }
        }
        return false
    }

}
