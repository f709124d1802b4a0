/*
 * Screen that opens SelectCardFragment with the selectCard flag stored under agr_select_card.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.ui.card.select.SelectCardFragment

data class SelectCardScreen(val selectCard: Boolean? = true) : SupportAppScreen() {
    override fun getFragment(): Fragment = SelectCardFragment().apply {
        arguments = Bundle().apply {
            // The flag defaults to true; if null is passed, the !! throws when the fragment is
            // created.
            putBoolean("agr_select_card", this@SelectCardScreen.selectCard!!)
        }
    }

    override fun toString() = "SelectCard(selectCard=$selectCard)"
}
