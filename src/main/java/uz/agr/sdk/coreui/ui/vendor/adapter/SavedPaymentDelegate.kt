package uz.agr.sdk.coreui.ui.vendor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.agr_item_vendor.view.*
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate

/**
 * One saved-payment tile of the saved row: the vendor's logo and the title the user gave the
 * payment. A tap reports the saved payment.
 */
class SavedPaymentDelegate(
    private val clickListener: (SavedPayment) -> Unit
) : AdapterDelegate<List<SavedPayment>>() {

    override fun isForViewType(items: List<SavedPayment>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.agr_item_vendor))

    override fun onBindViewHolder(
        items: List<SavedPayment>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        private lateinit var savedPayment: SavedPayment

        init {
            itemView.setOnClickListener { clickListener(savedPayment) }
        }

        fun bind(savedPayment: SavedPayment) {
            this.savedPayment = savedPayment
            containerView.tvVendorName.text =
                if (savedPayment.title.isEmpty()) savedPayment.name else savedPayment.title
            Glide.with(containerView.ivVendorLogo.context)
                .load(savedPayment.logo)
                .placeholder(R.mipmap.agr_ic_default_merchant)
                .into(containerView.ivVendorLogo)
        }
    }
}
