/*
 * Shows BKMCard items in a RecyclerView through one adapter delegate that passes clicks to the
 * given listener. setCards copies the current items, refills the same mutable list, and lets
 * DiffUtil compare the copy with the new list to send per-item change events. Cards count as the
 * same item when their ids match and as unchanged when their amounts match.
 */
package uz.agr.sdk

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.bkm.BKMCard

class BKMCardsAdapter(clickListener: (BKMCard) -> Unit) : ListDelegationAdapter<MutableList<Any>>() {

    init {
        items = mutableListOf()
        delegatesManager
            .addDelegate(BkmCardAdapterDelegate(clickListener))
    }

    fun setCards(cardsList: List<BKMCard>) {
        // The copy is required because items is cleared and refilled in place; without it the old
        // and new lists given to the diff would be one object.
        val oldItems = items.toList()
        items.clear()
        items.addAll(cardsList)

        // Passing false turns off move detection, so a card that only changed position is reported
        // as a removal plus an insertion.
        DiffUtil.calculateDiff(CardsDiffCallback(items, oldItems), false)
            .dispatchUpdatesTo(this)
    }

    inner class CardsDiffCallback(
        private val newItems: List<Any>,
        private val oldItems: List<Any>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                newItem is BKMCard && oldItem is BKMCard -> {
                    newItem.id == oldItem.id
                }
                else -> false
            }
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                newItem is BKMCard && oldItem is BKMCard -> {
                    // Only amount is compared, so a card with the same id whose other fields
                    // changed gets no update.
                    newItem.amount == oldItem.amount
                }
                else -> false
            }
        }
    }
}
