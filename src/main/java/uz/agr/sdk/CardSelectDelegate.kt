/*
 * Adapter delegate that draws CardInfo items from a mixed list as rows showing the card PAN and
 * passes taps to the given listener. The adapter calls isForViewType for each position. Matching
 * positions get a holder inflated from the select-card layout, and binding fills the text and
 * click handler.
 */
package uz.agr.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.inflate

class CardSelectDelegate(
    private val clickListener: (CardInfo) -> Unit
) : AdapterDelegate<List<Any?>>() {
    /**
     * Items of any other type, null included, are left to other delegates.
     */
    override fun isForViewType(items: List<Any?>, position: Int) = items[position] is CardInfo

    inner class CardViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer

    override fun onBindViewHolder(items: List<Any?>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        // The cast holds because onCreateViewHolder here only creates CardViewHolder.
        viewHolder as CardViewHolder
        val cardInfo = items[position] as CardInfo
        // The listener is set again on every bind, so a recycled row reports the card now at its
        // position.
        viewHolder.containerView.setOnClickListener { clickListener(cardInfo) }
        viewHolder.containerView.findViewById<TextView>(R.id.tvCardPan).text = cardInfo.pan
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CardViewHolder(parent.inflate(R.layout.agr_dialog_select_card))
    }


}
