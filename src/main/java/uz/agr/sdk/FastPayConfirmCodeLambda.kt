/*
 * Receives the code-entry state and stores the code and flag on the fragment. When the flag is
 * true, it enables the confirm button and at once confirms the payment with that code.
 */
package uz.agr.sdk

import android.widget.Button
import uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment

class FastPayConfirmCodeLambda(
    private val fragment: FatPayBalanceConfirmFragment
) : Function2<Boolean, String, Unit> {

    override fun invoke(awaiting: Boolean, code: String) {
        fragment.confirmCode = code
        fragment.awaitingSms = awaiting
        fragment.requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = fragment.awaitingSms
        // confirmCode was just set from a non-null parameter, so the !! holds here.
        if (awaiting) fragment.presenter.confirmPayment(fragment.confirmCode!!)
    }
}
