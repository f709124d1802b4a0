/*
 * BaseFragment runs installModules only while the flow's scope is new. installModules creates a
 * Cicerone whose FlowRouter wraps the parent Router from the scope, and binds that router and the
 * navigator holder there. onCreate reads both back, so a restored flow reuses the same router. The
 * navigator is attached only between onResume and onPause, and Cicerone holds any commands sent
 * while it is detached until it is set again.
 */
package uz.agr.sdk.coreui.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.setLaunchScreen
import uz.agr.sdk.coreui.model.system.FlowRouter

/**
 * A flow: a container fragment with its own navigation. Its screens run in child fragments and
 * navigate with the FlowRouter bound in this fragment's scope; leaving the flow's first screen
 * closes the flow on the parent router.
 */
abstract class FlowFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.agr_core_ui_layout_container

    abstract fun getLaunchScreen(): SupportAppScreen

    private lateinit var router: FlowRouter
    private lateinit var navigatorHolder: NavigatorHolder

    private val currentFragment: BaseFragment?
        get() = childFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    /**
     * Lazy because requireActivity and childFragmentManager need an attached fragment; it is first
     * created in onCreate or onResume.
     */
    private val navigator: Navigator by lazy {
        object : SupportAppNavigator(requireActivity(), childFragmentManager, R.id.container) {
            /**
             * Going back past the flow's first screen ends the flow on the parent router rather
             * than finishing the activity.
             */
            override fun activityBack() {
                router.finishFlow()
            }

            override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // Allowing reordering lets the fragment manager merge the operations within a
                // transaction.
                fragmentTransaction.setReorderingAllowed(true)
            }
        }
    }

    override fun installModules(scope: Scope) {
        // The parent Router must already be bound in this scope or an ancestor scope; FlowRouter
        // sends startFlow, newRootFlow and finishFlow to it.
        val cicerone = Cicerone.create(FlowRouter(scope.getInstance(Router::class.java)))
        scope.installModules(object : Module() {
            init {
                bind(FlowRouter::class.java).toInstance(cicerone.router)
                bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate, which has opened the scope and, if it was new, run
        // installModules.
        router = scope.getInstance(FlowRouter::class.java)
        navigatorHolder = scope.getInstance(NavigatorHolder::class.java)
        // Restored child fragments already show the flow's screens.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(getLaunchScreen())
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is set on resume and removed on pause, so only the resumed flow executes
        // commands.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        // onBackPressed returns Unit, never null, so exit runs only when the container holds no
        // BaseFragment; otherwise the current screen handles the key.
        currentFragment?.onBackPressed() ?: router.exit()
    }
}
