/*
 * Navigation screen that builds a HistoryDetailsFragment carrying the given History as a
 * parcelable argument under "arg_history". Equality and hash code depend only on that history, so
 * screens for equal records compare equal.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.ui.history.details.HistoryDetailsFragment

internal class HistoryDetailsScreen(
    private val history: History,
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return HistoryDetailsFragment().also {
            // putParcelable requires History to be Parcelable.
            it.arguments = Bundle().also { bundle ->
                bundle.putParcelable("arg_history", history)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryDetailsScreen) return false
        if (history != other.history) return false
        return true
    }

    override fun hashCode(): Int {
        return history.hashCode()
    }

    override fun toString(): String {
        return "HistoryDetails(history=$history)"
    }

}
