/*
 * Handles the CardInfo entries in a list of mixed items. It inflates the card layout and binds
 * each row's texts, background and click listener. The delegate keeps no per-row state, and every
 * bind rewrites each view it touches, so a recycled row never keeps a previous card's background
 * or listener.
 */
package uz.agr.sdk.coreui.ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.visible

/**
 * A saved card row (masked PAN, expiry, balance) on one of the three card backgrounds. With the
 * settings icon shown, the icon reports the card and its position; otherwise the whole row does.
 */
class CardDelegate(
    private val hideSettingsIcon: Boolean,
    private val clickListener: (CardInfo, Int) -> Unit
) : AdapterDelegate<MutableList<Any>>() {

    override fun isForViewType(items: MutableList<Any>, position: Int) = items[position] is CardInfo

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.agr_core_ui_item_card))

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val card = items[position] as CardInfo
        val view = viewHolder.itemView
        // The background cycles on the adapter position in the mixed list, not on the card's
        // index: positions 0, 1, 2, 3 get backgrounds 1, 2, 3, 1, so any other item placed before
        // the cards shifts the colours.
        view.findViewById<View>(R.id.cardContent).setBackgroundResource(
            when (position % 3) {
                1 -> R.drawable.agr_bg_card_2
                2 -> R.drawable.agr_bg_card_3
                else -> R.drawable.agr_bg_card_1
            }
        )
        view.findViewById<TextView>(R.id.tvCardPan).text = card.pan.formatToMaskedCardPan()
        view.findViewById<TextView>(R.id.tvCardExpire).text = card.getExpiryFormatted()
        view.findViewById<TextView>(R.id.tvCardBalance).text =
            card.balance.formattedMoney() + view.context.getString(R.string.agr_uzs)

        val settings = view.findViewById<ImageView>(R.id.ivSettings)
        settings.visible(!hideSettingsIcon)
        val clickTarget = if (hideSettingsIcon) view else settings
        // The row's listener is cleared before the target gets a new one, so when the icon is
        // shown only the icon reacts.
        view.setOnClickListener(null)
        // adapterPosition is read at click time, so it reflects moves made since binding, and it
        // is NO_POSITION (-1) if the row has been removed meanwhile.
        clickTarget.setOnClickListener { clickListener(card, viewHolder.adapterPosition) }
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
