package uz.agr.sdk.coreui.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Toothpick
import toothpick.config.Module
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.model.system.FlowRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowFragmentTest {

    class FirstFragment : ScreenFragment()
    class SecondFragment : ScreenFragment()

    /** A flow screen that, like the SDK screens, leaves on back through the flow router. */
    open class ScreenFragment : BaseFragment() {
        override val layoutRes: Int = R.layout.agr_core_ui_layout_container
        override fun onBackPressed() = scope.getInstance(FlowRouter::class.java).exit()
    }

    object FirstScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = FirstFragment()
    }

    object SecondScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = SecondFragment()
    }

    class TestFlowFragment : FlowFragment() {
        override fun getLaunchScreen(): SupportAppScreen = FirstScreen
    }

    object TestFlowScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = TestFlowFragment()
    }

    /** Stands in for AppActivity: the activity-level navigator on a container. */
    class HostActivity : FragmentActivity() {
        private val navigator by lazy { SupportAppNavigator(this, CONTAINER_ID) }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        }

        override fun onResumeFragments() {
            super.onResumeFragments()
            cicerone.navigatorHolder.setNavigator(navigator)
        }

        override fun onPause() {
            cicerone.navigatorHolder.removeNavigator()
            super.onPause()
        }
    }

    companion object {
        const val CONTAINER_ID = 0x7f0a9999
        val cicerone: Cicerone<Router> = Cicerone.create()
    }

    @After
    fun closeScopes() {
        Toothpick.reset()
    }

    @Test
    fun flowShowsLaunchScreenNavigatesAndBacksOutToTheActivity() {
        Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).installModules(object : Module() {
            init {
                bind(Router::class.java).toInstance(cicerone.router)
            }
        })
        // The root screen is requested before any navigator is set, as AppActivity does.
        cicerone.router.newRootScreen(TestFlowScreen)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val flow = activity.supportFragmentManager.findFragmentById(CONTAINER_ID) as TestFlowFragment
        fun shown() = flow.childFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown() is FirstFragment)

        flow.scope.getInstance(FlowRouter::class.java).navigateTo(SecondScreen)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is SecondFragment)

        flow.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is FirstFragment)
        assertFalse(activity.isFinishing)

        // Back on the flow's first screen closes the flow on the activity router.
        flow.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
