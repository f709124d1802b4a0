/*
 * Hosts the four main tabs in a ViewPager and keeps it in sync with a bottom navigation bar in
 * both directions. Swiping selects a page, and onPageSelected then checks the menu item at that
 * index. Tapping a menu item sets the pager's current item, which in turn triggers that same
 * check. Each time the fragment resumes, the keyboard is hidden after a short delay.
 */
package uz.telecom.bkm.ui.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.hideKeyboard
import uz.telecom.bkm.ui.BaseFragment

class MainFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A limit of 7 is above the 3 other pages, so every page is kept alive once it has been
        // created.
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 7

        // With this behaviour only the visible page reaches RESUMED, and the other pages stay at
        // STARTED.
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = object :
            FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // getItem is only called when no fragment exists yet for a position. Any position
            // above 2 falls through to Settings.
            override fun getItem(position: Int): BaseFragment = when (position) {
                0 -> HomeFragment.newInstance()
                1 -> PayFragment.newInstance()
                2 -> SupportFragment.newInstance()
                else -> SettingsFragment.newInstance()
            }

            override fun getCount() = 4
        }

        requireView().findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Relies on the menu items being in the same order as the pages, since the page
                // index is used as the menu index.
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.menu?.getItem(position)?.isChecked =
                    true
            }
        })

        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.setOnNavigationItemSelectedListener {
            // Any unrecognised item id maps to the last page.
            requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem = when (it.itemId) {
                R.id.navigation_home -> 0
                R.id.navigation_pay -> 1
                R.id.navigation_support -> 2
                else -> 3
            }
            // Returning false leaves the checked state to onPageSelected, so the bar and the pager
            // have one source of truth.
            return@setOnNavigationItemSelectedListener false
        }
    }

    override fun onResume() {
        super.onResume()
        // The no-argument Handler posts to the current thread's looper. After 300 ms the activity
        // may be gone, in which case nothing is hidden.
        Handler().postDelayed({
            activity?.hideKeyboard()
        }, 300)
    }

    companion object {
        fun newInstance(): MainFragment = MainFragment()
    }
}
