/*
 * Binds History entries from a mixed item list to RecyclerView rows. The delegate claims only
 * positions holding a History and inflates the item layout. Each holder then fills in the merchant
 * name, signed amount, reversal status, time, transaction type and logo. A click on a row passes
 * the History last bound to that holder to clickListener. Glide loads the logos, and a row's
 * pending load is cleared when the row is recycled.
 */
package uz.agr.sdk

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.agr_item_history_new.*
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.getMyDrawable
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.transTypeMessage
import uz.agr.sdk.coreui.extension.visible

class HistoryAdapterDelegate(private val clickListener: (History) -> Unit) : AdapterDelegate<List<Any>>() {
    /**
     * Parses the zero-padded raw time, which shortTimeFormat then prints as hours and minutes;
     * both formats are shared by every holder this delegate creates.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HHmmss", Locale.getDefault())
    private val shortTimeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is History
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        (holder as HistoryViewHolder).bind(items[position] as History)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HistoryViewHolder(parent.inflate(R.layout.agr_item_history_new))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is HistoryViewHolder) {
            // Cancels the logo load so a late result cannot land in the image view after the
            // holder is reused for another row.
            Glide.with(holder.itemView).clear(holder.ivMerchantLogo)
        }
    }

    inner class HistoryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        private lateinit var history: History

        init {
            // Set once per holder; it reads the history field at click time, so it follows each
            // rebind.
            itemView.setOnClickListener {
                clickListener(history)
            }
        }

        fun bind(history: History) {
            this.history = history

            tvMerchantName.text = history.merchantName
            tvAmount.text = "${if (history.isCredit) "+" else "-"}${history.amount.formattedMoney()}${itemView.context.getString(R.string.agr_uzs)}"

            var strTime = history.time.toString()

            // Pad the raw HHmmss time with leading zeros
            if (strTime.length < 6) {
                // For example, 93015 becomes 093015, which parses as 09:30:15 and shows as 09:30.
                strTime = "0".repeat(6 - strTime.length) + strTime
            }

            tvStatus.visible(history.reversal)

            // Both branches are needed because holders are reused: clearing the strike-through bit
            // keeps a reversed row's styling from carrying over to a normal row.
            if (history.reversal) {
                tvAmount.paintFlags = tvAmount.paintFlags or STRIKE_THRU_TEXT_FLAG
            } else {
                tvAmount.paintFlags = tvAmount.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            }

            try {
                tvTime.text = shortTimeFormat.format(timeFormat.parse(strTime))
            } catch (ignore: ParseException) {
                // A time that cannot be parsed leaves the field blank instead of failing the whole
                // bind.
                tvTime.text = null
            }

            tvTransType.text = history.transTypeMessage(itemView.context)

            // Without a logo URL the default merchant drawable is used; if that drawable is
            // unavailable, the null or empty logo is handed to Glide as it is.
            val logo = if (history.logo.isNullOrEmpty()) {
                itemView.context.getMyDrawable(R.mipmap.agr_ic_default_merchant) ?: history.logo
            } else {
                history.logo
            }

            Glide.with(itemView).load(logo).into(ivMerchantLogo)
        }
    }
}
