/*
 * Stores the entered code and its completion flag on the P2P confirm fragment, and enables the
 * confirm button only while the flag is true.
 */
package uz.agr.sdk

import android.widget.Button
import uz.agr.sdk.ui.p2p.confirm.P2PConfirmFragment

class P2PConfirmStateLambda(
    private val fragment: P2PConfirmFragment
) : (Boolean, String) -> Unit {

    override fun invoke(awaiting: Boolean, code: String) {
        fragment.confirmCode = code
        fragment.isCodeComplete = awaiting
        fragment.requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = fragment.isCodeComplete
    }
}
