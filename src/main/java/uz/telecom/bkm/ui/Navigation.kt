/*
 * Drives every screen change in the activity's single container by adding fragments through
 * FragmentManager transactions. Root screens first clear the back stack with popEveryFragment.
 * Some steps pop only the top entry so the new screen takes its place. The rest stack on top.
 * isAnimationEnabled is shared with BaseFragment, which reads it to skip the animations of
 * fragments torn down during a full reset. navigateToClean empties stored card, pin, phone and
 * token data before returning to phone entry.
 */
package uz.telecom.bkm.ui

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import uz.agr.sdk.AGRBilling
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.hideKeyboard
import uz.telecom.bkm.ext.setPhoneNumber
import uz.telecom.bkm.ext.setPin
import uz.telecom.bkm.ext.setToken
import uz.telecom.bkm.model.Notification
import uz.telecom.bkm.ui.auth.CodeFragment
import uz.telecom.bkm.ui.auth.IntroFragment
import uz.telecom.bkm.ui.auth.PasswordCreateFragment
import uz.telecom.bkm.ui.auth.PasswordEnterFragment
import uz.telecom.bkm.ui.auth.PhoneFragment
import uz.telecom.bkm.ui.auth.PinFragment
import uz.telecom.bkm.ui.auth.TermsFragment
import uz.telecom.bkm.ui.main.AboutFragment
import uz.telecom.bkm.ui.main.MainFragment
import uz.telecom.bkm.ui.main.NotificationFragment

class Navigation(private val activity: Activity, private val fragmentManager: FragmentManager) {

    /**
     * Read by BaseFragment.onCreateAnimation, and false only while popEveryFragment is running.
     */
    var isAnimationEnabled = true

    fun navigateToEnterPhone() {
        popEveryFragment()
        addFragment(PhoneFragment.newInstance(), "enterPhone", backStack = true, withAnimation = false)
    }

    fun navigateToIntro() {
        popEveryFragment()
        addFragment(IntroFragment.newInstance(), "intro", backStack = false, withAnimation = false)
    }

    fun navigateToEnterCode(phone: String, token: String) {
        // There is no pop first, so the code screen sits above the phone screen and back returns
        // to it.
        addFragment(CodeFragment.newInstance(phone, token), "enterCode", backStack = true, withAnimation = false)
    }

    fun navigateToCreatePin() {
        popEveryFragment()
        addFragment(PinFragment.createInstance(), "createPin", backStack = false, withAnimation = true)
    }

    fun navigateToConfirmPin() {
        // This is added without a back-stack entry, so back cannot return to the create step. It
        // also stays in the container until navigateToMain removes it.
        addFragment(PinFragment.confirmInstance(), "confirmPin", backStack = false, withAnimation = true)
    }

    fun navigateToTerms(url: String) {
        addFragment(TermsFragment.newInstance(url), "terms", backStack = true, withAnimation = true)
    }

    fun navigateToLastPin() {
        addFragment(PinFragment.checkLastInstance(), "lastPin", backStack = true, withAnimation = true)
    }

    fun navigateToNewPin() {
        addFragment(PinFragment.createNewInstance(), "newPin", backStack = true, withAnimation = true)
    }

    fun navigateToConfirmNewPin() {
        addFragment(PinFragment.confirmNewInstance(), "confirmNewPin", backStack = true, withAnimation = true)
    }

    fun navigateToPin() {
        popEveryFragment()
        addFragment(PinFragment.checkInstance(), "pin", backStack = false, withAnimation = false)
    }

    fun navigateToPass(token: String) {
        // The current top entry is dropped first, so the password screen replaces it in the
        // history. Both operations are queued and run in order.
        fragmentManager.popBackStack()
        addFragment(PasswordEnterFragment.newInstance(token), "enterPass", backStack = true, withAnimation = false)
    }

    fun navigateToNotification(notifications: List<Notification>) {
        addFragment(NotificationFragment.newInstance(notifications), "notifications", backStack = true, withAnimation = true)
    }

    fun navigateToCreatePass(token: String) {
        fragmentManager.popBackStack()
        addFragment(PasswordCreateFragment.newInstance(token), "createPass", backStack = true, withAnimation = false)
    }

    fun navigateToMain(fromAuth: Boolean) {
        popEveryFragment()
        // popEveryFragment only undoes back-stack transactions. Fragments added with backStack
        // false, such as intro or pin screens, would stay in the container, so they are removed
        // here.
        removeContainerFragments()
        addFragment(MainFragment.newInstance(), "main", backStack = false, withAnimation = fromAuth)
    }

    fun navigateToAbout() {
        fragmentManager.popBackStack()
        addFragment(AboutFragment.newInstance(), "about", backStack = true, withAnimation = true)
    }

    fun navigateToClean(context: Context) {
        // Saved cards are cleared before the stored values are blanked and the flow restarts.
        AGRBilling.deleteAllCards()
        context.setPin("")
        context.setPhoneNumber("")
        context.setToken("")
        navigateToEnterPhone()
    }

    fun back() {
        fragmentManager.popBackStack()
    }

    private fun popEveryFragment() {
        // While this is false, BaseFragment gives each popped fragment a zero-length animation.
        isAnimationEnabled = false
        val count = fragmentManager.backStackEntryCount
        // Popping the bottom entry inclusively clears the whole stack in one pass. With 3 entries,
        // the first iteration removes all of them and the second breaks on the zero count.
        for (i in 0 until count) {
            if (fragmentManager.backStackEntryCount == 0) break
            val entry = fragmentManager.getBackStackEntryAt(0)
            // The immediate pop runs synchronously, so the stack is already empty before animation
            // is switched back on.
            fragmentManager.popBackStackImmediate(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        isAnimationEnabled = true
    }

    private fun removeContainerFragments() {
        val fragments = fragmentManager.fragments.filter { it.id == R.id.containerMain }
        if (fragments.isEmpty()) return
        val transaction = fragmentManager.beginTransaction()
        fragments.forEach { transaction.remove(it) }
        // This commit is asynchronous but queued before the one in addFragment, so the removal
        // runs before the main screen is added.
        transaction.commit()
    }

    private fun addFragment(fragment: Fragment, tag: String, backStack: Boolean, withAnimation: Boolean) {
        activity.hideKeyboard()

        val fragmentTransaction = fragmentManager.beginTransaction()

        if (withAnimation) {
            // The arguments are enter, exit, pop-enter and pop-exit. Back navigation therefore
            // slides in from the right and out to the right.
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right
            )
        }

        fragmentTransaction.add(R.id.containerMain, fragment, tag)

        // The tag also serves as the back-stack entry name.
        if (backStack) fragmentTransaction.addToBackStack(tag)

        fragmentTransaction.commit()
    }
}
