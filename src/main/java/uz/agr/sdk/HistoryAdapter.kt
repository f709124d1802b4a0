/*
 * Displays paged transaction history. setHistory rebuilds the flat item list, opening each date
 * group with a placeholder and a date header, ends it with a placeholder, and applies the changes
 * through DiffUtil. setProgressVisible adds or removes a trailing progress item. Binding the item
 * ten from the end requests the next page. All methods work on the one items list, exposed as
 * data.
 */
package uz.agr.sdk

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.coreui.ui.list.ProgressAdapterDelegate
import uz.agr.sdk.coreui.ui.list.ProgressItem

class HistoryAdapter(
    clickListener: (History) -> Unit,
    val nextPageListener: () -> Unit
) : ListDelegationAdapter<List<Any>>() {
    @Suppress("UNCHECKED_CAST")
    private val data: MutableList<Any>
        get() = items as MutableList<Any>

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(HistoryAdapterDelegate(clickListener))
        delegatesManager.addDelegate(DividerAdapterDelegate())
        delegatesManager.addDelegate(HistoryHeaderDelegate())
        delegatesManager.addDelegate(ProgressAdapterDelegate())
    }

    fun setHistory(historyList: List<History>) {
        val oldData = data.toList()
        // A header opens whenever the date differs from the previous entry's, so dates 5, 5, 4
        // give placeholder, header 5, two entries, placeholder, header 4, one entry; unsorted
        // input repeats headers, and a first entry dated 0 gets none.
        var lastDate = 0
        // Read before clear(), so a visible progress item survives the rebuild.
        val isProgressLastItem = isProgressShown()
        data.clear()
        historyList.forEach { history ->
            if (lastDate != history.date) {
                data.add(EmptyPlaceholder())
                data.add(DateHeaderItem(history.date.toString()))
                lastDate = history.date
            }
            data.add(history)
        }
        // Empty history adds no closing placeholder, leaving at most the progress item.
        if (data.isNotEmpty()) {
            data.add(EmptyPlaceholder())
        }
        if (isProgressLastItem) {
            data.add(ProgressItem())
        }
        val diffResult = DiffUtil.calculateDiff(HistoryDiffCallback(data, oldData), false)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // request the next page when the list is close to its end
        if (position == items.size - 10) {
            nextPageListener()
        }
    }

    fun setProgressVisible(visible: Boolean) {
        val oldData = data.toList()
        val isProgressLastItem = isProgressShown()
        if (visible && !isProgressLastItem) {
            data.add(ProgressItem())
            notifyItemInserted(data.lastIndex)
        } else if (!visible && isProgressShown()) {
            data.remove(data.last())
            // Uses the old last index, since data has already shrunk by one.
            notifyItemRemoved(oldData.lastIndex)
        }
    }

    fun isProgressShown(): Boolean {
        return data.isNotEmpty() && data.last() is ProgressItem
    }

    inner class HistoryDiffCallback(
        val newItems: List<Any>,
        val oldItems: List<Any>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                // Progress items and placeholders always match their own kind, as they carry no
                // identity.
                newItem is History && oldItem is History -> newItem.id == oldItem.id
                newItem is DateHeaderItem && oldItem is DateHeaderItem -> newItem.date == oldItem.date
                newItem is ProgressItem && oldItem is ProgressItem -> true
                newItem is EmptyPlaceholder && oldItem is EmptyPlaceholder -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                newItem is History && oldItem is History -> {
                    // Only type, time, merchant name and amount are compared; changes in other
                    // fields do not rebind.
                    !(newItem.transType != oldItem.transType
                            || newItem.time != oldItem.time
                            || newItem.merchantName != oldItem.merchantName
                            || newItem.amount != oldItem.amount)
                }
                newItem is DateHeaderItem && oldItem is DateHeaderItem -> {
                    newItem.date == oldItem.date
                }
                else -> true
            }
        }

    }

}
