/*
 * Adapter for the P2P recipients list, built on ListDelegationAdapter with a receiver delegate
 * that forwards taps to the click listener, plus a divider delegate. updateRecipients rebuilds the
 * backing list as an EmptyPlaceholder followed by the receivers. DiffUtil then dispatches the
 * changes.
 */
package uz.agr.sdk

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import uz.agr.sdk.core.entity.p2p.P2PReceiver

internal class RecipientsAdapter(
    clickListener: (P2PReceiver) -> Unit
) : ListDelegationAdapter<MutableList<Any>>() {
    init {
        items = ArrayList<Any>()
        // The delegates read the items as a read-only list.
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(P2PReceiverAdapterDelegate(clickListener) as AdapterDelegate<MutableList<Any>>)
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(DividerAdapterDelegate() as AdapterDelegate<MutableList<Any>>)
    }

    class RecipientsDiffCallback(private val newItems: List<Any>, private val oldItems: List<Any>) :
        DiffUtil.Callback() {
        override fun getNewListSize() = newItems.size

        override fun getOldListSize() = oldItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val item1 = oldItems[oldItemPosition]
            val item2 = newItems[newItemPosition]
            // Receivers match by card number and two placeholders always match. Any other pair
            // counts as different.
            return if (item2 is P2PReceiver && item1 is P2PReceiver) {
                item2.cardNumber == item1.cardNumber
            } else {
                item2 is EmptyPlaceholder && item1 is EmptyPlaceholder
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val item1 = oldItems[oldItemPosition]
            val item2 = newItems[newItemPosition]
            // Non-receiver pairs reach here only after areItemsTheSame matched them, so they count
            // as unchanged.
            return if (item2 is P2PReceiver && item1 is P2PReceiver) {
                item2.name == item1.name && item2.cardNumber == item1.cardNumber
            } else {
                true
            }
        }
    }

    fun updateRecipients(recipientsList: List<P2PReceiver>) {
        // The snapshot must come before clearing. For example, old [placeholder, A] and new [A, B]
        // give one insertion.
        val oldList = items.toList()
        items.clear()
        items.add(EmptyPlaceholder())
        items.addAll(recipientsList)
        // Move detection is off, so a reorder shows up as removals plus insertions.
        DiffUtil.calculateDiff(RecipientsDiffCallback(items, oldList), false)
            .dispatchUpdatesTo(this)
    }
}
