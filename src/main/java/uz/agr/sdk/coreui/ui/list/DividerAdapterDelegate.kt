/*
 * Adapter delegate that draws each DividerItem in a mixed list as a row inflated from the divider
 * layout. The row is static, so binding does nothing.
 */
package uz.agr.sdk.coreui.ui.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.inflate
import uz.agr.sdk.coreui.ui.history.DividerItem

class DividerAdapterDelegate : AdapterDelegate<List<Any>>() {

  override fun isForViewType(items: List<Any>, position: Int): Boolean {
    // This matches only DividerItem instances; rows of any other type are left to other delegates.
    return items[position] is DividerItem
  }

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.inflate(R.layout.agr_core_ui_item_divider))

  override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
  }

  private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
