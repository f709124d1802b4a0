/*
 * Binds a list of cards into RecyclerView items. Each item shows the balance, the last six
 * characters of the PAN, a numbered name and one of five background drawables. A tap on an item
 * goes to a CardClickListener built with the card, this adapter, the position and the holder. The
 * items list and progressVisible are plain fields read during binding, so a change appears only on
 * items bound after it.
 */
package uz.agr.sdk

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.agr_fast_card_item.view.*
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.visible

internal class CardsAdapter(val clickListener: (CardInfo, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = arrayListOf<CardInfo>()
    var inflatedView: View? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a CardViewHolder.
        with((holder as CardViewHolder).itemView) {

            val item = items[position]

            // A zero balance skips money formatting and the size span, and shows the raw digit
            // followed by the upper-cased currency string.
            if (item.balance != 0L)
                // Enlarges the amount, the trailing currency part keeps its size
                tvCardBalance.text = SpannableString(
                    item.balance.formattedMoney()
                        .plus(context.getString(R.string.agr_uzs).toUpperCase())
                ).apply {
                    // The span runs from 0 to length minus 7, so for a 16-character text the
                    // characters at 0 to 8 are enlarged and the last 7 keep their normal size.
                    setSpan(
                        RelativeSizeSpan(1.2f),
                        0,
                        this.length - 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            else
                tvCardBalance.text =
                    item.balance.toString().plus(context.getString(R.string.agr_uzs).toUpperCase())
            holder.itemView.setOnClickListener(CardClickListener(item, this@CardsAdapter,  position , holder))

            with(holder.itemView.tvCardPan) {
                text = item.pan.substring(item.pan.length - 6, item.pan.length)
            }

            with(holder.itemView.tvCardName) {
                // Names count from one, so position 0 shows Card 1.
                text = "Card ${position + 1}"
            }

            // Backgrounds repeat every five positions, so position 7 gives 7 % 5 = 2 and uses
            // agr_card3.
            val background = when (position % 5) {
                0 -> R.drawable.agr_card1
                1 -> R.drawable.agr_card2
                2 -> R.drawable.agr_card3
                3 -> R.drawable.agr_card4
                else -> R.drawable.agr_card5
            }

            with(holder.itemView.backgroundLayout) {
                setBackgroundResource(background)
            }

            with(holder.itemView.progressView) {
                this?.visible(progressVisible)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.agr_fast_card_item,
                parent, false)
        inflatedView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CardViewHolder(inflatedView!!)
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvErrorExpire = itemView.findViewById<TextView>(R.id.tvErrorExpire)
    }

    var progressVisible: Boolean = true
}
