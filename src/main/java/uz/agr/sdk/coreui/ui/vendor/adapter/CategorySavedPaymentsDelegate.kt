/*
 * Renders one CategorySavedPayments item as a category title with a nested RecyclerView of its
 * saved payments. The parent list's items are in a List<Any>. Binding always starts the nested
 * list as a horizontal row with start and end offset decorations. When the category has more
 * vendors than fit in the computed column count, tapping the row switches between that row and a
 * grid. The whole grid view is shown, and the arrow is rotated. One RecycledViewPool is shared by
 * every nested list this delegate binds.
 */
package uz.agr.sdk.coreui.ui.vendor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.agr_item_category_vendor.view.*
import uz.agr.sdk.core.entity.saved.CategorySavedPayments
import uz.agr.sdk.core.entity.saved.SavedPayment
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.calculateNoOfColumns
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration

internal class CategorySavedPaymentsDelegate(
        private val vendorClickListener: (vendor: SavedPayment) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * This pool is handed to each holder's rvVendors in bind, so the nested lists of different
     * categories can reuse each other's vendor item views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun isForViewType(
            items: List<Any>,
            position: Int
    ) = items[position] is CategorySavedPayments

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
            parent.inflate(R.layout.agr_item_category_vendor)
    )

    override fun onBindViewHolder(
            items: List<Any>,
            position: Int,
            viewHolder: RecyclerView.ViewHolder,
            payloads: List<Any>
    ) {
        (viewHolder as ViewHolder).bind(items[position] as CategorySavedPayments)
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        private var categorySavedPayments: CategorySavedPayments? = null
        /**
         * Set in bind and read by the click listener. When false, tapping the row does nothing.
         */
        var showArrowImg = false

        /**
         * Computed once per holder. It serves both as the grid's span count and as the threshold
         * for allowing expansion.
         */
        val vendorsSpanCount = itemView.context.calculateNoOfColumns(115f)

        /**
         * The decorations are kept as fields so the same instances can later be removed by
         * reference.
         */
        private val startOffsetItemDecoration = StartOffsetItemDecoration(
                itemView.context.resources.getDimensionPixelOffset(R.dimen.agr_vendor_list_start_offset)
        )
        private val endOffsetItemDecoration = EndOffsetItemDecoration(
                itemView.context.resources.getDimensionPixelOffset(R.dimen.agr_vendor_list_end_offset)
        )

        init {
            // Toggles the vendor list between a horizontal row and an expanded grid
            itemView.setOnClickListener {
                if (showArrowImg.not()) return@setOnClickListener

                // The current layout manager tells which state the row is in. A grid means it is
                // expanded and goes back to horizontal. Anything else means it expands to a grid.
                when (containerView.rvVendors.layoutManager) {
                    is GridLayoutManager -> {
                        containerView.ivArrow.animate().rotation(0f).start()
                        containerView.rvVendors.apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        }
                        // Offsets apply only to the horizontal row, so they are added back after
                        // collapsing.
                        addLinearItemDecoration()
                    }
                    else -> {
                        containerView.ivArrow.animate().rotation(180f).start()
                        // The start and end offsets are removed before switching to the grid.
                        clearLinearItemDecoration()
                        containerView.rvVendors.layoutManager =
                                GridLayoutManager(containerView.rvVendors.context, vendorsSpanCount)
                    }
                }
            }
        }

        fun bind(categorySavedPayments: CategorySavedPayments) {
            this.categorySavedPayments = categorySavedPayments

            // For example, with a span count of 3, five vendors show the arrow and allow toggling,
            // while three vendors show no arrow and clicks are ignored.
            showArrowImg = vendorsSpanCount < categorySavedPayments.vendors.size
            containerView.ivArrow.visible(showArrowImg)
            containerView.tvCategoryTitle.text = categorySavedPayments.title
            // A recycled holder may have been left expanded with the arrow at 180, so the arrow is
            // reset to match the horizontal layout set below.
            containerView.ivArrow.rotation = 0f
            containerView.rvVendors.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A new adapter is created on each bind from the category's vendors and the
                // delegate's click listener.
                adapter = SavedPaymentsListAdapter(vendorClickListener, categorySavedPayments.vendors)
                setRecycledViewPool(viewPool)
            }
            // Removing before adding means each decoration is present once, whether the holder was
            // last horizontal (decorations present) or expanded (decorations already removed).
            clearLinearItemDecoration()
            addLinearItemDecoration()
        }

        fun addLinearItemDecoration() {
            containerView.rvVendors.addItemDecoration(startOffsetItemDecoration)
            containerView.rvVendors.addItemDecoration(endOffsetItemDecoration)
        }

        fun clearLinearItemDecoration() {
            containerView.rvVendors.removeItemDecoration(startOffsetItemDecoration)
            containerView.rvVendors.removeItemDecoration(endOffsetItemDecoration)
        }
    }
}
