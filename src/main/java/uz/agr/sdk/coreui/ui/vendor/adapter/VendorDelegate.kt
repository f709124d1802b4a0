/*
 * Binds each vendor into a tile: the view holder sets the title text and has Glide load the logo
 * into the image view. The holder is internal, so SavedPaymentDelegate reuses it with its own
 * title and logo, and both delegates inflate the same layout.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate

/**
 * A vendor tile (logo and short name, or the name when there is none) in a category strip; a tap
 * reports the vendor.
 */
class VendorDelegate(
    private val clickListener: (Vendor) -> Unit
) : AdapterDelegate<List<Vendor>>() {

    override fun isForViewType(items: List<Vendor>, position: Int) = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.agr_core_ui_item_vendor))

    override fun onBindViewHolder(
        items: List<Vendor>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vendor = items[position]
        (viewHolder as ViewHolder).bind(vendor.shortName ?: vendor.name, vendor.logo)
        // Set again on each bind, so a recycled tile reports the vendor it now shows.
        viewHolder.itemView.setOnClickListener { clickListener(vendor) }
    }

    internal class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up on every bind. Glide.with(itemView) ties the request to the view's
         * lifecycle, and a new load into the same ImageView replaces the earlier one when the tile
         * is recycled.
         */
        fun bind(title: String, logo: String) {
            itemView.findViewById<TextView>(R.id.tvVendorName).text = title
            Glide.with(itemView).load(logo).into(itemView.findViewById<ImageView>(R.id.ivVendorLogo))
        }
    }
}
