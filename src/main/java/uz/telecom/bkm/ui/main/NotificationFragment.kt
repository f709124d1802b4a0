/*
 * Shows a list of Notification items passed in through the fragment arguments, or a placeholder
 * layout when that list is empty. newInstance packs the list into a Bundle under the key "n".
 * onViewCreated reads the list back, hands it to the adapter and picks which of the two views is
 * visible. The back image pops the fragment manager's back stack.
 */
package uz.telecom.bkm.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import uz.telecom.bkm.R
import uz.telecom.bkm.model.Notification
import uz.telecom.bkm.ui.BaseFragment
import uz.telecom.bkm.ui.adapter.NotificationListAdapter

class NotificationFragment : BaseFragment() {

    /**
     * Built lazily on first access, which happens in onViewCreated; the click callback given to it
     * does nothing.
     */
    private val adapter: NotificationListAdapter by lazy {
        NotificationListAdapter {  }
    }

    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView?>(R.id.imageViewBack)?.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // The key must match the one written in newInstance; missing arguments or a missing entry
        // give null.
        val tempList = arguments?.getParcelableArrayList<Notification>("n")
        adapter.setData(tempList ?: listOf())

        // Only a list that is present and empty shows the placeholder. A null list falls to the
        // else branch, so absent arguments give a visible but empty RecyclerView rather than the
        // no-notification layout.
        if (tempList != null && tempList.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutNoNotification).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutNoNotification).visibility = View.GONE
            // The layout manager is set before the adapter, so the rows are laid out as a vertical
            // linear list.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever subscription is held and clears the reference, so a later call finds
        // null and disposes nothing twice.
        disposable?.dispose()
        disposable = null
    }

    companion object {
        fun newInstance(notifications: List<Notification>): NotificationFragment {
            val fragment = NotificationFragment()
            val bundle = Bundle()
            // Copied into an ArrayList because putParcelableArrayList accepts only that type,
            // which requires Notification to be Parcelable.
            bundle.putParcelableArrayList("n", ArrayList(notifications))
            fragment.arguments = bundle
            return fragment
        }
    }

}
