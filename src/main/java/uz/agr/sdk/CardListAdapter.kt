/*
 * Shows a RecyclerView list of CardInfo and progress items through two adapter delegates. setCards
 * replaces the whole list, and DiffUtil then compares the earlier snapshot with the new list so
 * that only changed rows are updated. Cards are matched by id and count as changed when their
 * status or balance differs, while progress items always match each other.
 */
package uz.agr.sdk

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.ui.list.ProgressAdapterDelegate
import uz.agr.sdk.coreui.ui.list.ProgressItem

class CardListAdapter(clickListener: (CardInfo) -> Unit) : ListDelegationAdapter<MutableList<Any>>() {

    init {
        // items must be non-null before setCards copies, clears and refills it.
        items = mutableListOf()
        // The delegates read the items as a read-only list.
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(CardSelectDelegate(clickListener) as AdapterDelegate<MutableList<Any>>)
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    fun setCards(cardsList: List<CardInfo>) {
        // The copy is needed because items is cleared next, and without it the diff would compare
        // the list with itself.
        val oldItems = items.toList()
        items.clear()
        // Only the given cards are added, so any progress item is gone after this call.
        items.addAll(cardsList)

        // Passing false turns off move detection, so a reordered card is reported as a removal
        // plus an insertion.
        val diffResult = DiffUtil.calculateDiff(CardDiffCallback(items, oldItems), false)

        diffResult.dispatchUpdatesTo(this)
    }

    inner class CardDiffCallback(
        val newItems: List<Any>,
        val oldItems: List<Any>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Mixed pairs, such as a card in the old list and a progress item in the new one, are
            // never the same item.
            return if (newItems[newItemPosition] is CardInfo && oldItems[oldItemPosition] is CardInfo) {
                (newItems[newItemPosition] as CardInfo).id == (oldItems[oldItemPosition] as CardInfo).id
            } else if (newItems[newItemPosition] is ProgressItem && oldItems[oldItemPosition] is ProgressItem) {
                true
            } else {
                false
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            if (newItems[newItemPosition] is CardInfo && oldItems[oldItemPosition] is CardInfo) {
                val newCardInfo = newItems[newItemPosition] as CardInfo
                val oldCardINfo = oldItems[oldItemPosition] as CardInfo
                // For example, the same id with balance 100 before and 150 now returns false, and
                // the row is rebound.
                if (newCardInfo.status != oldCardINfo.status || newCardInfo.balance != oldCardINfo.balance) {
                    return false
                }
                return true
            }

            // DiffUtil calls this only for pairs that areItemsTheSame accepted, so here both are
            // progress items, which have no content to compare.
            return true
        }
    }
}
