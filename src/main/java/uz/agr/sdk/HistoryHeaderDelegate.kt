/*
 * Draws DateHeaderItem entries of a mixed history list as RecyclerView section headers through the
 * adapter-delegates library. isForViewType claims the positions that hold a DateHeaderItem.
 * onCreateViewHolder inflates the header layout. onBindViewHolder turns the yyyyMMdd string into
 * day and month name. The holder keeps its title view in a small cache keyed by id.
 */
package uz.agr.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import uz.agr.sdk.coreui.extension.inflate

internal class HistoryHeaderDelegate : AdapterDelegate<List<Any>>() {
    private val inputDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    /**
     * The month name in the output follows the device's default locale.
     */
    private val outputDateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())

    override fun isForViewType(items: List<Any>, position: Int) =
        items[position] is DateHeaderItem

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val headerHolder = holder as HeaderViewHolder
        val header = items[position] as DateHeaderItem
        try {
            val date = inputDateFormat.parse(header.date)
            headerHolder.tvTitle.text = outputDateFormat.format(date)
        } catch (e: ParseException) {
            headerHolder.tvTitle.text = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeaderViewHolder(parent.inflate(R.layout.agr_core_ui_item_history_header))

    private inner class HeaderViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        // Views already looked up in containerView, keyed by id
        private var viewCache: HashMap<Int, View?>? = null

        val tvTitle: TextView
            get() = findCachedViewById(R.id.tvTitle) as TextView

        fun findCachedViewById(id: Int): View? {
            val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
            // A missing entry, or one cached as null, triggers a fresh findViewById on every call.
            var view = cache[id]
            if (view == null) {
                view = containerView.findViewById(id)
                cache[id] = view
            }
            return view
        }
    }
}
