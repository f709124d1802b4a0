package uz.agr.sdk.coreui.ui.vendor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.agr_item_vendor.view.*
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate

/**
 * One vendor tile of a category strip or grid: logo and name. A tap reports the vendor.
 */
class VendorDelegate(
    private val clickListener: (Vendor) -> Unit
) : AdapterDelegate<List<Vendor>>() {

    override fun isForViewType(items: List<Vendor>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.agr_item_vendor))

    override fun onBindViewHolder(
        items: List<Vendor>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        private lateinit var vendor: Vendor

        init {
            // Reads the vendor at tap time, so a recycled holder reports its latest item.
            itemView.setOnClickListener { clickListener(vendor) }
        }

        fun bind(vendor: Vendor) {
            this.vendor = vendor
            // The short name fits the tile better; the full name is used when there is none.
            containerView.tvVendorName.text =
                if (vendor.shortName.isNullOrEmpty()) vendor.name else vendor.shortName
            Glide.with(containerView.ivVendorLogo.context)
                .load(vendor.logo)
                .placeholder(R.mipmap.agr_ic_default_merchant)
                .into(containerView.ivVendorLogo)
        }
    }
}
