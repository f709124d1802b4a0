/*
 * A CountDownTimer that does nothing on each tick of x ms. When the full `end` duration elapses,
 * it shows a bad-connection message if the cards list's swipe-to-refresh spinner is still running.
 */
package uz.agr.sdk

import android.os.CountDownTimer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import uz.agr.sdk.ui.card.CardsListFragment

class CardsListRefreshTimer(
    private val fragment: CardsListFragment,
    phone: Int,
    end: Long,
    x: Long
) : CountDownTimer(end, x) {

    override fun onFinish() {
        // The fragment's view may already be gone when the timer ends, so it is null-checked
        // before requireView, which would throw.
        if (fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh) != null) {
            val isRefreshing =
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing
            if (isRefreshing) {
                val message = fragment.getString(R.string.agr_bad_connection)
                fragment.showMessage(message)
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
