/*
 * Renders BKMCard items in a RecyclerView list built with the AdapterDelegates library and reports
 * a tap on a card to the caller. isForViewType claims positions holding a BKMCard, and
 * onCreateViewHolder inflates the item layout into a BkmCardViewHolder. onBindViewHolder stores
 * the card on the holder, then fills in the amount, card number, icons and background. The
 * holder's click listener reads the card stored at bind time, so a tap passes the card last bound
 * to that row.
 */
package uz.agr.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.coreui.extension.formatBKMPinCard
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.visible

class BkmCardAdapterDelegate(
    private val clickListener: (BKMCard) -> Unit
) : AdapterDelegate<MutableList<Any>>() {

    /**
     * Other delegates in the same adapter take the positions whose item is not a BKMCard.
     */
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        return items[position] is BKMCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = parent.inflate(R.layout.agr_item_bkm_card)
        return BkmCardViewHolder(binding)
    }

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val viewHolder = holder as BkmCardViewHolder
        val item = items[position] as BKMCard
        viewHolder.card = item

        // The amount text is the formatted money value directly followed by the currency string
        // resource; no separator is added here.
        val amount = "${item.amount.formattedMoney(false)}${holder.itemView.context.getString(R.string.agr_uzs)}"
        viewHolder.containerView.findViewById<TextView>(R.id.tvAmount).text = amount
        viewHolder.containerView.findViewById<TextView>(R.id.tvCardNumber).text = item.account.formatBKMPinCard()

        (item.vendor_id == 100373 || item.vendor_id == 100425).apply {
            // Vendor ids 100373 and 100425 show ivWorld and ivUztelecom and hide ivWorld2; every
            // other id shows the reverse.
            viewHolder.containerView.findViewById<ImageView>(R.id.ivWorld).visible(this)
            viewHolder.containerView.findViewById<ImageView>(R.id.ivUztelecom).visible(this)
            viewHolder.containerView.findViewById<ImageView>(R.id.ivWorld2).visible(!this)
        }

        // 100373, 100425 and any unlisted id get agr_bg_bkm_card_1, and only 100426 and 100427 get
        // agr_bg_bkm_card_2.
        viewHolder.containerView.findViewById<FrameLayout>(R.id.contentLayout).setBackgroundResource(
            when (item.vendor_id) {
                100373, 100425 -> R.drawable.agr_bg_bkm_card_1
                100426, 100427 -> R.drawable.agr_bg_bkm_card_2
                else -> R.drawable.agr_bg_bkm_card_1
            }
        )
    }

    inner class BkmCardViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Assigned in onBindViewHolder; a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var card: BKMCard

        init {
            itemView.setOnClickListener {
                clickListener(card)
            }
        }
    }
}
