/*
 * Renders each CategoryVendor row of a mixed List<Any> as a titled block holding a nested
 * RecyclerView of that category's vendors, passing vendor taps to the given listener. The delegate
 * owns one RecycledViewPool, and every ViewHolder it creates hands that pool to its nested list,
 * so vendor views can be reused across category rows. Binding always starts a row as a horizontal
 * strip. Tapping the row flips it between that strip and a grid, and rotates the arrow to match,
 * but only when the row has more vendors than grid columns.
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
import uz.agr.sdk.core.entity.vendor.CategoryVendor
import uz.agr.sdk.core.entity.vendor.Vendor
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.calculateNoOfColumns
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.decoration.EndOffsetItemDecoration
import uz.agr.sdk.coreui.ui.decoration.StartOffsetItemDecoration

class CategoryVendorDelegate(
    private val vendorClickListener: (vendor: Vendor) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Created once per delegate and shared by the nested lists of all its ViewHolders; each nested
     * list gets a VendorsListAdapter.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CategoryVendor
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.agr_item_category_vendor))
    }

    /**
     * The casts hold because isForViewType only claims positions holding a CategoryVendor and
     * onCreateViewHolder only creates this ViewHolder. Payloads are ignored, so partial updates
     * rebind the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as ViewHolder).bind(items[position] as CategoryVendor)
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        private var categoryVendor: CategoryVendor? = null
        /**
         * Set by bind; it gates the click toggle so that rows fitting in one grid row never switch
         * layouts.
         */
        var showArrowImg = false
        /**
         * Column count computed once per ViewHolder by calculateNoOfColumns(115f). It is used both
         * as the grid span count and as the threshold for showing the arrow.
         */
        val vendorsSpanCount =
            itemView.context.calculateNoOfColumns(115f)

        /**
         * The offset decorations are kept as fields so the same instances can be removed later;
         * they are attached only while the horizontal layout is active.
         */
        private val startOffsetItemDecoration = StartOffsetItemDecoration(
            itemView.context.resources.getDimensionPixelOffset(R.dimen.agr_vendor_list_start_offset)
        )
        private val endOffsetItemDecoration = EndOffsetItemDecoration(
            itemView.context.resources.getDimensionPixelOffset(R.dimen.agr_vendor_list_end_offset)
        )

        init {
            itemView.setOnClickListener {
                if (showArrowImg) {
                    // The current layout manager serves as the toggle state: a grid goes back to a
                    // horizontal strip with the arrow at 0°, and anything else becomes a grid with
                    // the arrow at 180°.
                    if (containerView.rvVendors.layoutManager is GridLayoutManager) {
                        containerView.ivArrow.animate().rotation(0f).start()
                        containerView.rvVendors.layoutManager =
                            LinearLayoutManager(containerView.rvVendors.context, LinearLayoutManager.HORIZONTAL, false)
                        addLinearItemDecoration()
                    } else {
                        containerView.ivArrow.animate().rotation(180f).start()
                        // Decorations are removed before switching to the grid so the start and
                        // end offsets don't apply to grid cells.
                        clearLinearItemDecoration()
                        containerView.rvVendors.layoutManager =
                            GridLayoutManager(containerView.rvVendors.context, vendorsSpanCount)
                    }
                }
            }
        }

        fun bind(categoryVendor: CategoryVendor) {
            this.categoryVendor = categoryVendor
            // For example, with 3 columns, 5 vendors show the arrow and make the row expandable,
            // while 3 vendors hide the arrow and clicks do nothing.
            showArrowImg =
                vendorsSpanCount < categoryVendor.vendors.size
            containerView.ivArrow.visible(showArrowImg)

            containerView.tvCategoryTitle.text = categoryVendor.title

            // A recycled holder may have been left in grid mode by a click, so the rotation,
            // layout manager and decorations are all reset here.
            containerView.ivArrow.rotation = 0f
            containerView.rvVendors.layoutManager =
                LinearLayoutManager(containerView.rvVendors.context, LinearLayoutManager.HORIZONTAL, false)
            containerView.rvVendors.adapter = VendorsListAdapter(vendorClickListener, categoryVendor.vendors)
            containerView.rvVendors.setRecycledViewPool(viewPool)
            // Removing before adding ensures a recycled holder never carries two copies of each
            // decoration.
            clearLinearItemDecoration()
            addLinearItemDecoration()
        }

        private fun addLinearItemDecoration() {
            containerView.rvVendors.addItemDecoration(startOffsetItemDecoration)
            containerView.rvVendors.addItemDecoration(endOffsetItemDecoration)
        }

        private fun clearLinearItemDecoration() {
            containerView.rvVendors.removeItemDecoration(startOffsetItemDecoration)
            containerView.rvVendors.removeItemDecoration(endOffsetItemDecoration)
        }
    }
}
