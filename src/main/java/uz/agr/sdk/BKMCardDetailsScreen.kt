/*
 * Navigation screen that opens the details fragment for one BKM card and passes the card to it as
 * a Parcelable fragment argument.
 */
package uz.agr.sdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.ui.bkm.details.BKMCardDetailsFragment

internal data class BKMCardDetailsScreen(val bkmCard: BKMCard) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = BKMCardDetailsFragment()
        val bundle = Bundle()
        // The card travels inside the fragment's arguments Bundle, so the fragment keeps it when
        // it is recreated.
        bundle.putParcelable("arg_bkm_card", bkmCard)
        fragment.arguments = bundle
        return fragment
    }

    override fun toString(): String = "BKMCardDetails(bkmCard=$bkmCard)"
}
