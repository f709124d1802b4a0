/*
 * Navigation screen that opens HistoryFlowFragment with a phone number passed as a string
 * argument. Equality, hash code and toString rest only on that number, so two screens for the same
 * number compare equal whatever the instance.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class HistoryFlowScreen(
    private val phoneNumber: String,
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        // The number is passed under "arg_phone_number"; HistoryFlowFragment must read the
        // same key.
        return HistoryFlowFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString("arg_phone_number", phoneNumber)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryFlowScreen) return false
        if (phoneNumber != other.phoneNumber) return false
        return true
    }

    override fun hashCode(): Int {
        return phoneNumber.hashCode()
    }

    override fun toString(): String {
        return "HistoryFlow(phoneNumber=$phoneNumber)"
    }

}
