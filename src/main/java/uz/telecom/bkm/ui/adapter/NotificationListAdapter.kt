/*
 * Shows notifications as RecyclerView rows from the adapter's own copy of the list, which setData
 * replaces while refreshing every row. Each row shows title and description and hides the new
 * marker once the notification is read. It shows an optional image through Glide and reports
 * clicks with the bound Notification.
 */
package uz.telecom.bkm.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.cell_notification.view.*
import uz.telecom.bkm.R
import uz.telecom.bkm.model.Notification

class NotificationListAdapter(
    private val onItemClickedAction: (Notification) -> Unit
) : RecyclerView.Adapter<NotificationListAdapter.NotificationHolder>() {

    private val data: ArrayList<Notification> = arrayListOf()

    /**
     * The items are copied, so later changes to the caller's list don't reach the rows until
     * setData is called again.
     */
    fun setData(data: List<Notification>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_notification, parent, false)
        )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        // For a position outside the list, the row is left untouched.
        data.getOrNull(position)?.let { holder.bindItem(it) }
    }

    inner class NotificationHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindItem(notification: Notification) {
            // The title and description views use safe calls, while the image views below are
            // accessed directly.
            itemView.text_view_title?.text = notification.title

            itemView.text_view_description?.text = notification.description

            (if (notification.read) View.GONE else View.VISIBLE).let {
                itemView.image_view_new.visibility = it
            }

            // The listener is reset on every bind so a recycled row reports its current
            // notification, not an earlier one.
            itemView.setOnClickListener { onItemClickedAction(notification) }

            notification.imageUrl.let {
                // A null or empty URL hides the image. Setting GONE matters because a recycled
                // holder may still show the previous row's picture.
                if (it != null && it.isNotEmpty()) {
                    itemView.imageViewNotification.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(it).centerCrop()
                        .into(itemView.imageViewNotification)
                } else {
                    itemView.imageViewNotification.visibility = View.GONE
                }
            }
        }
    }

}
