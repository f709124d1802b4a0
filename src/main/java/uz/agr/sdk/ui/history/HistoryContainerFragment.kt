/*
 * Shows a two-page history screen in which a ViewPager of two history lists is linked to a
 * TabLayout, and a toolbar exits or opens monitoring settings through the presenter's flowRouter.
 * Moxy injects the presenter by calling createPresenter. The presenter then reports back through
 * showTotal, which writes sums into the tabs' custom views, and through showMonitoring. All view
 * wiring runs in onActivityCreated, once the view exists.
 */
package uz.agr.sdk.ui.history

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import uz.agr.sdk.HistoryContainerView
import uz.agr.sdk.HistoryListScreen
import uz.agr.sdk.HistoryMonitoringConsumer
import uz.agr.sdk.MonitoringSettingsScreen
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.history.MonitoringInfo
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.history.HistoryContainerPresenter

class HistoryContainerFragment(): BaseFragment(), HistoryContainerView {

    @InjectPresenter
    lateinit var presenter: HistoryContainerPresenter

    override val layoutRes = R.layout.agr_fragment_history_container
    /**
     * This is lazy because the adapter needs childFragmentManager, so it is first built in
     * onActivityCreated.
     */
    private val pagerAdapter by lazy { HistoryPagerAdapter() }

    @ProvidePresenter
    fun createPresenter(): HistoryContainerPresenter {
        return scope.getInstance(HistoryContainerPresenter::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationOnClickListener { presenter.flowRouter.exit() }
            inflateMenu(R.menu.agr_settings_menu)
            setOnMenuItemClickListener {
                when(it.itemId) {
                    R.id.settingsAction -> {
                        // If monitoringInfo is still null, settings receive false as the enabled
                        // flag.
                        presenter.flowRouter.newChain(
                            MonitoringSettingsScreen(presenter.monitoringInfo?.isEnabled()
                                ?: false)
                        )
                    }
                }
                // Returning true marks every menu click as handled, including ids other than
                // settingsAction.
                true
            }
        }
        // Two listeners link pager and tabs both ways: a swipe selects the matching tab, and a tab
        // tap moves the pager.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.tabLayout)))
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(requireView().findViewById<ViewPager>(
            R.id
            .viewPager)))
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0, which shows the plus total, gets a green indicator, and any other tab
                // gets red.
                if (tab.position == 0) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor("#30C76B"))
                } else {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor("#E13741"))
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // This runs after the adapter is set, so the second page exists when the pager opens on
        // it.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1

    }

    inner class HistoryPagerAdapter : FragmentPagerAdapter(childFragmentManager) {
        /**
         * Page 0 gets HistoryListScreen(true) and page 1 gets HistoryListScreen(false).
         */
        override fun getItem(position: Int) = HistoryListScreen(position == 0).getFragment()
        override fun getCount() = 2
    }

    /**
     * Tab 1 is filled only when tab 0 exists and has a custom view, and tabs without one stay
     * unchanged. A sign is added only for nonzero amounts, so 0 shows no "+" or "-".
     */
    override fun showTotal(plusAmount: Long, minusAmount: Long) {
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.let {
            if (it.customView != null) {
                it.customView!!.findViewById<TextView>(R.id.tvPrice).text = "${
                    if (plusAmount != 0L) "+" else ""
                }${plusAmount.formattedMoney(false)} ${getString(R.string.agr_uzs)}"
                requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.let {
                    if (it.customView != null) {
                        it.customView!!.findViewById<TextView>(R.id.tvPrice).text = "${
                            if (minusAmount != 0L) "-" else ""
                        }${minusAmount.formattedMoney(false)} ${getString(R.string.agr_uzs)}"
                    }
                }
            }
        }
    }

    /**
     * Monitoring that is off sends the user to the settings screen to turn it on.
     */
    override fun showMonitoring(info: MonitoringInfo) {
        HistoryMonitoringConsumer(presenter).accept(info)
    }

    /**
     * Back press leaves the flow the same way as the toolbar navigation icon.
     */
    override fun onBackPressed() {
        presenter.flowRouter.exit()
    }

}
