/*
 * Adapter delegate that shows a progress row for each ProgressItem in a mixed list. The row is a
 * fixed inflated layout that carries no data, so binding is empty.
 */
package uz.agr.sdk.coreui.ui.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate

class ProgressAdapterDelegate : AdapterDelegate<List<Any>>() {

  override fun isForViewType(items: List<Any>, position: Int): Boolean {
    // This matches only ProgressItem instances; rows of any other type are left to other
    // delegates.
    return items[position] is ProgressItem
  }

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
    parent.inflate(
      R.layout.agr_item_progress
    )
  )

  override fun onBindViewHolder(
    items: List<Any>,
    position: Int,
    viewHolder: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
  }

  private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
