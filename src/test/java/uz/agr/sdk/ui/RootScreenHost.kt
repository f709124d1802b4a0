package uz.agr.sdk.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Toothpick
import uz.agr.sdk.R
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.AppLauncher

/**
 * Shows a root screen the way AppActivity does for its screen codes (AppActivity itself joins the
 * build only with every screen it names): the activity's navigator on the root scope's
 * NavigatorHolder, and AppLauncher's router opening the screen as the new root.
 */
class RootScreenHost : AppCompatActivity() {

    private val navigator by lazy { SupportAppNavigator(this, supportFragmentManager, R.id.container) }
    private val navigatorHolder by lazy {
        Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(NavigatorHolder::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agr_core_ui_layout_container)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    companion object {
        fun open(screen: SupportAppScreen): RootScreenHost {
            val activity = Robolectric.buildActivity(RootScreenHost::class.java).setup().get()
            Toothpick.openScope(BaseFragment.ROOT_SCOPE_NAME).getInstance(AppLauncher::class.java)
                .router.newRootScreen(screen)
            return activity
        }
    }
}

/** The resumed fragment of the given type, looked for through the child fragment managers. */
inline fun <reified F : Fragment> find(activity: FragmentActivity): F? =
    find(activity.supportFragmentManager.fragments, F::class.java)

fun <F : Fragment> find(fragments: List<Fragment>, type: Class<F>): F? {
    for (f in fragments) {
        if (type.isInstance(f) && f.isResumed) return type.cast(f)
        find(f.childFragmentManager.fragments, type)?.let { return it }
    }
    return null
}

fun <V : View> Fragment.byId(id: Int): V = requireView().findViewById(id)
