/*
 * Navigation screen that opens the BKM card flow fragment and passes the card to it as a
 * parcelable argument.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.bkm.BKMCard

data class BKMCardDetailsFlowScreen(
    val bkmCard: BKMCard
) : SupportAppScreen() {
    override fun getFragment(): Fragment? {
        return BkmCardFlowFragment().apply {
            arguments = Bundle().apply {
                // The fragment has to read the card back under this same key.
                putParcelable("arg_phone_number", bkmCard)
            }
        }
    }

    /**
     * Replaces the data-class toString so the text starts with a shorter name.
     */
    override fun toString(): String = "BKMCardDetailsFlow(bkmCard=$bkmCard)"
}
