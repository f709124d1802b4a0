/*
 * Shows card rows in a RecyclerView, with an optional loading row at the end. The init block
 * registers two delegates: one for CardInfo rows, which gets the settings-icon flag and click
 * listener, and one for ProgressItem. updateCards swaps in the new cards and keeps a trailing
 * progress row if one was there. It then uses the inner diff callback to send only the changed
 * positions to the adapter.
 */
package uz.agr.sdk

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.ui.list.CardDelegate
import uz.agr.sdk.coreui.ui.list.ProgressAdapterDelegate
import uz.agr.sdk.coreui.ui.list.ProgressItem

class CardsListAdapter(hideSettingsIcon: Boolean, clickListener: (CardInfo, Int) -> Unit) :
    ListDelegationAdapter<MutableList<Any>>() {

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(
            CardDelegate(
                hideSettingsIcon,
                clickListener
            )
        )
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(
            ProgressAdapterDelegate() as AdapterDelegate<MutableList<Any>>
        )
    }

    /**
     * Example: old items [A, B, Progress] with new cards [B, C] become [B, C, Progress]. The diff
     * then reports A removed and C inserted. Moves are not detected, because detectMoves is false.
     */
    fun updateCards(cardsList: List<CardInfo>) {
        val oldItems = items.toList()
        // The progress check must run before clear(), because clearing would erase the marker that
        // says to re-add the loading row.
        val hasProgressItem = hasProgressItem()
        items.clear()
        items.addAll(cardsList)
        if (hasProgressItem) {
            items.add(ProgressItem())
        }
        // The live items list is passed as the new list, and the snapshot taken before clearing is
        // passed as the old one.
        DiffUtil.calculateDiff(CardListDiffCallback(items, oldItems), false)
            .dispatchUpdatesTo(this)
    }

    /**
     * This is true only when the list is non-empty and its last element is a ProgressItem. A
     * progress item placed anywhere else is ignored.
     */
    fun hasProgressItem(): Boolean {
        return !items.isEmpty() && items.last() is ProgressItem
    }

    inner class CardListDiffCallback(
        val newItems: List<Any>,
        val oldItems: List<Any>
    ) : DiffUtil.Callback() {

        /**
         * Cards are matched by id. Two progress rows always match. A card never matches a progress
         * row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val item = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return if (newItem is CardInfo && item is CardInfo) {
                newItem.id == item.id
            } else {
                newItem is ProgressItem && item is ProgressItem
            }
        }

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Only status and balance are compared, so a change to any other CardInfo field does not
         * rebind the row. The non-card branch is reached only for a progress-to-progress pair, so
         * it returns true.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val item = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return if (newItem is CardInfo && item is CardInfo) {
                newItem.status == item.status &&
                        newItem.balance == item.balance
            } else true
        }
    }
}
