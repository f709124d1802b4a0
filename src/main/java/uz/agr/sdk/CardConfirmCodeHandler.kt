/*
 * Stores on the confirm fragment whether a code was requested and the SMS code, then enables the
 * confirm button only when a code was requested.
 */
package uz.agr.sdk

import android.widget.Button
import uz.agr.sdk.ui.card.confirm.CardConfirmFragment

internal class CardConfirmCodeHandler(
    private val fragment: CardConfirmFragment
) : (Boolean, String) -> Unit {
    override fun invoke(isCodeRequested: Boolean, code: String) = with(fragment) {
        codeRequested = isCodeRequested
        smsCode = code
        requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = codeRequested
    }
}
