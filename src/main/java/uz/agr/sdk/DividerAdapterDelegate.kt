/*
 * Shows a static divider row for each EmptyPlaceholder item in an AdapterDelegates-based list. The
 * inflated layout carries all the content, so binding does nothing and the view holder keeps no
 * state.
 */
package uz.agr.sdk

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.coreui.extension.inflate

class DividerAdapterDelegate : AdapterDelegate<List<Any>>() {

    /**
     * Matching is by type only, so each EmptyPlaceholder in the list becomes its own divider row.
     */
    override fun isForViewType(items: List<Any>, position: Int) =
        items[position] is EmptyPlaceholder

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DividerViewHolder(parent.inflate(R.layout.agr_item_divider))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // nothing to do here
    }

    inner class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
