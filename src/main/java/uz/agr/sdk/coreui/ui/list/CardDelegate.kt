package uz.agr.sdk.coreui.ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.visible

/**
 * Row of a saved card: masked number, balance and expiry. A tap reports the card with its position.
 */
class CardDelegate(
    private val hideSettingsIcon: Boolean,
    private val clickListener: (CardInfo, Int) -> Unit
) : AdapterDelegate<MutableList<Any>>() {

    override fun isForViewType(items: MutableList<Any>, position: Int) = items[position] is CardInfo

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CardViewHolder(parent.inflate(R.layout.agr_item_card))

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as CardViewHolder).bind(items[position] as CardInfo)
    }

    private inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var card: CardInfo

        init {
            view.setOnClickListener { clickListener(card, adapterPosition) }
        }

        fun bind(card: CardInfo) {
            this.card = card
            itemView.findViewById<TextView>(R.id.tvCardPan).text = card.pan.formatToMaskedCardPan()
            itemView.findViewById<TextView>(R.id.tvCardBalance).text =
                "${card.balance.formattedMoney()}${itemView.context.getString(R.string.agr_uzs)}"
            itemView.findViewById<TextView>(R.id.tvCardExpiry).text = card.getExpiryFormatted()
            itemView.findViewById<ImageView>(R.id.ivCardSettings).visible(!hideSettingsIcon)
        }
    }
}
