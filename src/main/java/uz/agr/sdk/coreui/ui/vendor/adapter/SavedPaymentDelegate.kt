/*
 * Binds each saved payment into the same tile layout and view holder that VendorDelegate uses,
 * passing the payment's title and logo to that holder's bind. The delegate claims every position,
 * whatever the item holds.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate

/**
 * A saved-payment tile (the vendor's logo and the title the user gave the payment); a tap reports
 * the saved payment.
 */
class SavedPaymentDelegate(
    private val clickListener: (SavedPayment) -> Unit
) : AdapterDelegate<List<SavedPayment>>() {

    /**
     * Returning true for every position makes this delegate answer for the whole list.
     */
    override fun isForViewType(items: List<SavedPayment>, position: Int) = true

    /**
     * Reuses VendorDelegate's holder and item layout, so saved payments and vendors look alike and
     * share one bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        VendorDelegate.ViewHolder(parent.inflate(R.layout.agr_core_ui_item_vendor))

    override fun onBindViewHolder(
        items: List<SavedPayment>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val savedPayment = items[position]
        (viewHolder as VendorDelegate.ViewHolder).bind(savedPayment.title, savedPayment.logo)
        // The listener is set again on each bind, so a recycled view reports the payment now at
        // its position and not the one bound before.
        viewHolder.itemView.setOnClickListener { clickListener(savedPayment) }
    }
}
