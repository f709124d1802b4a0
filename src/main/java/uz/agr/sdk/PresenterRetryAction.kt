package uz.agr.sdk

import uz.agr.sdk.ui.history.HistoryListFragment

// The list's paging trigger: asks the paginator for the next page.
class PresenterRetryAction(private val fragment: HistoryListFragment) : () -> Unit {
    override fun invoke() {
        fragment.presenter.paginator.state.onLoadMore()
    }
}
