/*
 * Renders the P2PReceiver entries of a mixed list as rows showing the name and the masked card
 * number, and passes a tapped row's receiver to the click listener. The delegate claims only
 * positions that hold a P2PReceiver and inflates agr_item_receiver for new holders. Binding stores
 * the receiver on the holder, and the click handler reads it from there.
 */
package uz.agr.sdk

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.agr_item_receiver.*
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.inflate

class P2PReceiverAdapterDelegate(private val clickListener: (P2PReceiver) -> Unit) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is P2PReceiver

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ReceiverViewHolder(parent.inflate(R.layout.agr_item_receiver))

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        with((holder as ReceiverViewHolder)) {
            // This must run before any click, because reading the lateinit field before the first
            // bind throws.
            receiver = items[position] as P2PReceiver
            tvReceiverName.text = receiver.name
            tvReceiverCard.text = receiver.cardNumber.formatToMaskedCardPan()
        }
    }

    inner class ReceiverViewHolder(final override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        init {
            // The listener is registered once per holder and reads receiver at click time, so a
            // recycled holder reports its current item.
            itemView.setOnClickListener {
                clickListener(receiver)
            }
        }

        lateinit var receiver: P2PReceiver
    }
}
