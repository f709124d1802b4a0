/*
 * Shows the home tab: five tiles that each launch a billing SDK screen for the user's phone
 * number, plus a notification bell with an unread badge. Notifications flow from the view model's
 * LiveData into bindNotifications, which updates the badge and stores the list in the
 * notifications field. A bell tap marks everything read in the view model, opens the notification
 * screen with that stored list, and hides the badge. The field is the only state shared between
 * the observer and the click handler.
 */
package uz.telecom.bkm.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.MainViewModel
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getPhoneNumber
import uz.telecom.bkm.model.Notification
import uz.telecom.bkm.ui.BaseFragment

class HomeFragment : BaseFragment() {

    /**
     * Holds the list most recently bound from LiveData, or the same list marked read after a bell
     * tap.
     */
    private var notifications: List<Notification> = listOf()

    /**
     * Scoped to this fragment's ViewModelStore, so the same instance survives configuration
     * changes for this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property forces the view model to be created in onCreate, before any
        // view exists.
        viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored number has no country code; prepend it for the billing SDK
        val phoneNumber = "998" + requireContext().getPhoneNumber()

        // All five tiles share the phoneNumber captured once when the view was created. A number
        // stored later is only picked up after the view is recreated.
        requireView().findViewById<FrameLayout>(R.id.layoutBuyCardTelecom)?.setOnClickListener {
            runAGR(
                AGRBilling.createBKMBayCardUztelecomIntent(
                    it.context,
                    phoneNumber
                )
            )
        }

        requireView().findViewById<FrameLayout>(R.id.layoutFillCardTelecom)?.setOnClickListener {
            runAGR(
                AGRBilling.createBKMReplenishCardUztelecomIntent(
                    it.context,
                    phoneNumber
                )
            )
        }

        requireView().findViewById<FrameLayout>(R.id.layoutBuyCard)?.setOnClickListener {
            runAGR(
                AGRBilling.createBKMBayCardIntent(
                    it.context,
                    phoneNumber
                )
            )
        }

        requireView().findViewById<FrameLayout>(R.id.layoutFillCard)?.setOnClickListener {
            runAGR(
                AGRBilling.createBKMReplenishCardIntent(
                    it.context,
                    phoneNumber
                )
            )
        }

        requireView().findViewById<FrameLayout>(R.id.layoutBoughtCards)?.setOnClickListener {
            runAGR(
                AGRBilling.createBKMCardsListIntent(
                    it.context,
                    phoneNumber
                )
            )
        }

        requireView().findViewById<AppCompatImageView>(R.id.imageViewNotifications)?.setOnClickListener {
            Timber.i("All notifications on click ${notifications.size}")
            // The navigation call below receives the list as it was last bound, because the local
            // copy is only marked read afterwards.
            viewModel.readAll()
            (activity as? MainActivity)?.navigation?.navigateToNotification(notifications)
            requireView().findViewById<AppCompatTextView>(R.id.textViewNotificationsBadge).visibility = View.GONE
            // Keeps the stored list consistent with the hidden badge until the next LiveData
            // update replaces it.
            notifications = notifications.map { it.copy(read = true) }
        }

        val liveData = viewModel.notifications
        // Binds any already-cached value right away. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        liveData.value?.let(this::bindNotifications)
        liveData.observe(viewLifecycleOwner){
            bindNotifications(it)
        }
    }

    /**
     * Counts only unread items for the badge. For example, 5 notifications with 2 unread show "2",
     * and 0 unread hides the badge. The whole list, read items included, is then stored.
     */
    private fun bindNotifications(newUpdate: List<Notification>) {
        Timber.i("All notifications ${newUpdate.size}")
        val unread = newUpdate.filter { !it.read }
        if (unread.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewNotificationsBadge).visibility =
                View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textViewNotificationsBadge).text = "${unread.size}"
            requireView().findViewById<AppCompatTextView>(R.id.textViewNotificationsBadge).visibility =
                View.VISIBLE
        }

        notifications = newUpdate
    }

    /**
     * Every tile uses request code 101, so a returned result does not identify which tile started
     * it.
     */
    private fun runAGR(intent: Intent) {
        startActivityForResult(intent, 101)
    }

    companion object {
        /**
         * Arguments are set to an empty Bundle, so arguments is non-null from creation.
         */
        fun newInstance(): HomeFragment = HomeFragment().apply {
            arguments = Bundle()
        }
    }
}
