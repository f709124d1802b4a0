package uz.agr.sdk

import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.ui.history.HistoryListFragment

// Opens the details of the tapped history row.
class HistoryItemSelectAction(private val fragment: HistoryListFragment) : (History) -> Unit {
    override fun invoke(history: History) {
        fragment.presenter.flowRouter.newChain(HistoryDetailsScreen(history))
    }
}
