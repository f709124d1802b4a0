package uz.agr.sdk.coreui.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpAppCompatFragment
import toothpick.Scope
import toothpick.Toothpick
import uz.agr.sdk.coreui.extension.objectScopeName

/**
 * Base of the SDK screens. Each fragment has its own Toothpick scope, a child of the parent
 * fragment's scope (or of the SDK's root scope), filled by installModules before Moxy creates the
 * presenters in super.onCreate, so @ProvidePresenter methods can read it.
 */
abstract class BaseFragment : MvpAppCompatFragment() {

    abstract val layoutRes: Int

    private var instanceStateSaved: Boolean = false

    private val viewHandler = Handler(Looper.getMainLooper())

    private lateinit var fragmentScopeName: String

    lateinit var scope: Scope
        private set

    private val parentScopeName: String
        get() = (parentFragment as? BaseFragment)?.fragmentScopeName ?: ROOT_SCOPE_NAME

    /**
     * Binds what this screen's presenters need. Runs once per scope, before super.onCreate.
     */
    open fun installModules(scope: Scope) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // After recreation the scope kept its name; it is reused if it is still open.
        fragmentScopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: objectScopeName()
        if (Toothpick.isScopeOpen(fragmentScopeName)) {
            scope = Toothpick.openScope(fragmentScopeName)
        } else {
            scope = Toothpick.openScopes(parentScopeName, fragmentScopeName)
            installModules(scope)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    /**
     * Runs the action after the pending view work (layout, restored state); dropped when the view
     * is destroyed first.
     */
    fun postViewAction(action: () -> Unit) {
        viewHandler.post(action)
    }

    override fun onDestroyView() {
        viewHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        instanceStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true
        outState.putString(STATE_SCOPE_NAME, fragmentScopeName)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needCloseScope()) {
            Toothpick.closeScope(scope.name)
        }
    }

    /**
     * Removed for good (not for a configuration change or a saved state), or its parent is.
     */
    private fun isRealRemoving(): Boolean =
        (isRemoving && !instanceStateSaved) || ((parentFragment as? BaseFragment)?.isRealRemoving() ?: false)

    private fun needCloseScope(): Boolean =
        when {
            activity?.isChangingConfigurations == true -> false
            activity?.isFinishing == true -> true
            else -> isRealRemoving()
        }

    /**
     * Shows or hides the blocking progress dialog; ignored once the state is saved.
     */
    fun showProgressDialog(progress: Boolean) {
        if (!isAdded || instanceStateSaved) return

        val fragment = childFragmentManager.findFragmentByTag(PROGRESS_TAG)
        if (fragment != null && !progress) {
            (fragment as ProgressDialog).dismissAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
        } else if (fragment == null && progress) {
            ProgressDialog().show(childFragmentManager, PROGRESS_TAG)
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Called by the activity (or the enclosing flow) for the back key.
     */
    open fun onBackPressed() {}

    companion object {
        const val ROOT_SCOPE_NAME = "app scope (agr)"
        private const val STATE_SCOPE_NAME = "state_scope_name"
        private const val PROGRESS_TAG = "bf_progress"
    }
}
