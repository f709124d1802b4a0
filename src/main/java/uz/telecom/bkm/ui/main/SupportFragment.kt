/*
 * Shows a support screen with two tabs, city and country, above a pager holding two
 * PhoneNumbersFragment pages. Tapping a tab moves the pager to that tab's page and slides an
 * indicator button under it. The tab fonts are swapped between medium for the active tab and
 * regular for the other.
 */
package uz.telecom.bkm.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.dp
import uz.telecom.bkm.ui.BaseFragment
import uz.telecom.bkm.ui.NonSwipeAbleViewPager

/**
 * A simple [Fragment] subclass.
 * Use the [SupportFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SupportFragment : BaseFragment() {

    /**
     * Inflates without attaching to the container; all wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager is looked up with a safe call, so if it is absent the indicator still animates
        // but no page changes.
        requireView().findViewById<TextView>(R.id.tabCity).setOnClickListener {
            requireView().findViewById<NonSwipeAbleViewPager>(R.id.viewPager)?.setCurrentItem(
                0,
                true
            )
            requireView().findViewById<AppCompatButton>(R.id.tabIndicator)
                .animate()
                .translationX(0f)
                .withStartAction {
                    // Inside withStartAction, `it` is still the tapped tab from the click
                    // listener, so its context loads the fonts; the fonts change as the slide
                    // begins, not when it ends.
                    requireView().findViewById<TextView>(R.id.tabCountry)
                        .setTypeface(ResourcesCompat.getFont(it.context, R.font.regular))
                    requireView().findViewById<TextView>(R.id.tabCity)
                        .setTypeface(ResourcesCompat.getFont(it.context, R.font.medium))
                }
                .start()
        }

        requireView().findViewById<TextView>(R.id.tabCountry).setOnClickListener {
            requireView().findViewById<NonSwipeAbleViewPager>(R.id.viewPager)?.setCurrentItem(
                1,
                true
            )
            // The indicator's target X is the city tab's width minus it.dp(4); for a 300-wide city
            // tab where dp(4) gives 12, it slides to 288.
            requireView().findViewById<AppCompatButton>(R.id.tabIndicator)
                .animate()
                .translationX(requireView().findViewById<TextView>(R.id.tabCity).width.toFloat() - it.dp(4))
                .withStartAction {
                    requireView().findViewById<TextView>(R.id.tabCity)
                        .setTypeface(ResourcesCompat.getFont(it.context, R.font.regular))
                    requireView().findViewById<TextView>(R.id.tabCountry)
                        .setTypeface(ResourcesCompat.getFont(it.context, R.font.medium))
                }
                .start()
        }

        // Child fragment manager nests the pages in this fragment, and only the visible page is
        // resumed.
        requireView().findViewById<NonSwipeAbleViewPager>(R.id.viewPager)?.adapter =
            object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    // Position 0 is the city page and 1 the country page, matching the indices the
                    // tab listeners pass to setCurrentItem.
                    return PhoneNumbersFragment.newInstance(position)
                }

                override fun getCount(): Int {
                    // Must stay in step with the two tabs wired above.
                    return 2
                }
            }
    }

    /**
     * Takes no arguments, so no Bundle is attached to the new fragment.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SupportFragment.
         */
        fun newInstance() = SupportFragment()
    }
}
