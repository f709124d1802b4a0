/*
 * Loads card transaction history in pages of 30 and drives the history screen through its view
 * state. On first attach it subscribes to the filter store, which sets monitoringFilter, and to
 * the list of all card ids. The paginator's request factory reads both lateinit fields, so no page
 * may be requested before both are set. Paginator callbacks send errors through ErrorHandler and
 * pass progress, empty states and rows to the view state.
 */
package uz.agr.sdk.presentation.history

import io.reactivex.functions.Consumer
import javax.inject.Inject
import moxy.InjectViewState
import uz.agr.sdk.CardHistoryFilter
import uz.agr.sdk.HistoryClearAction
import uz.agr.sdk.HistoryErrorConsumer
import uz.agr.sdk.HistoryFilterStore
import uz.agr.sdk.HistoryListConsumer
import uz.agr.sdk.HistoryView
import uz.agr.sdk.PagedListPresenter
import uz.agr.sdk.core.di.OnlyCredit
import uz.agr.sdk.core.di.PhoneNumber
import uz.agr.sdk.core.di.PrimitiveWrapper
import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.core.entity.history.HistoryRequest
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage
import uz.agr.sdk.core.model.interactor.HistoryInteractor
import uz.agr.sdk.core.model.interactor.SDKLogInteractor
import uz.agr.sdk.coreui.extension.toInt
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.presentation.BasePresenter
import uz.agr.sdk.coreui.presentation.ErrorHandler

@InjectViewState
class HistoryListPresenter @Inject constructor(
	val historyInteractor: HistoryInteractor,
	val sdkLogsStorage: SDKLogsStorage,
	val errorHandler: ErrorHandler,
	val flowRouter: FlowRouter,
	val sdkLogInteractor: SDKLogInteractor,
	val monitoringFiltersController: HistoryFilterStore,
	@OnlyCredit val onlyCredit: PrimitiveWrapper<Boolean>,
	@PhoneNumber val phoneNumber: String
) : BasePresenter<HistoryView>() {

	/**
	 * Ids of every card, sent when the filter selects none; reading it before it is set throws,
	 * which also applies to reloadHistory.
	 */
	lateinit var cardsIdsList: List<String>
	lateinit var monitoringFilter: CardHistoryFilter
	/**
	 * When true, each new filter emission retries the paginator, but only if card ids are known.
	 */
	var pendingReload = false

	internal val paginator = PagedListPresenter(
		requestFactory = { page: Int ->
			// an empty filter selection means all cards
			val listIds = if (monitoringFilter.cardIds.isEmpty()) {
				cardsIdsList
			} else {
				monitoringFilter.cardIds
			}
			historyInteractor.getCardsHistory(
				HistoryRequest(
					listIds,
					(monitoringFilter.beginDate.time / 1000).toString(),
					(monitoringFilter.endDate.time / 1000).toString(),
					page,
					30,
					isCredit = onlyCredit.value.toInt(),
					phoneNumber = phoneNumber
				)
			)
		},
		viewController = object : PagedListPresenter.PagedListView<History> {
			override fun showError(error: Throwable) {
				errorHandler.proceed(error) {
					viewState.showMessage(it)
				}
			}

			override fun showErrorWithState(isEmpty: Boolean, error: Throwable?) {
				// A null error shows the empty-error state with no message; a non-null error is
				// first logged, then shown with the handled message.
				if (error != null)
					errorHandler.proceed(error) {
						// Logs the localized message, falling back to the handled message when it
						// is null.
						sdkLogsStorage.writeLog(error.localizedMessage ?: it, "Server", "HistoryList: paginator", it)
						viewState.showEmptyError(isEmpty, it)
					}
				else
					viewState.showEmptyError(isEmpty, null)
			}

			override fun showLoadMoreProgress(show: Boolean) {
				viewState.showPageProgress(show)
			}

			override fun showEmptyProgress(show: Boolean) {
				viewState.showEmptyProgress(show)
			}

			override fun showEmptyView(show: Boolean) {
				viewState.showEmptyView(show)
			}

			override fun showRefreshProgress(show: Boolean) {
				viewState.showRefreshProgress(show)
			}

			override fun showData(isFirstPage: Boolean, data: kotlin.collections.List<History>?) {
				// Null data is passed on as an empty list, so the view always gets a list.
				viewState.showHistory(isFirstPage, data ?: emptyList())
			}
		}
	)

	override fun onDestroy() {
		super.onDestroy()
		// Releases the paginator state when the presenter is destroyed.
		paginator.state.onRelease()
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		// sendSdkLog may return null, in which case nothing is subscribed; upload errors go to
		// HistoryListCallback.
		sdkLogInteractor.sendSdkLog()?.subscribe({}, HistoryListCallback())?.let { connect(it) }
		// The empty progress is shown before any data or filter arrives.
		viewState.showEmptyProgress(true)
		connect(monitoringFiltersController.state.subscribe(
			{ it: CardHistoryFilter ->
				monitoringFilter = it
				// The nested ifs mean a retry needs both pendingReload and a non-empty card list.
				if (pendingReload)
					if (cardsIdsList.isNotEmpty())
						paginator.state.onRetry()
			}
		))
		connect(historyInteractor.getAllCardsIds().subscribe(HistoryListConsumer(this), HistoryErrorConsumer(this)))
	}

	/**
	 * Rows held by the paginator.
	 */
	internal val items: MutableList<History> get() = paginator.items

	/**
	 * Error consumer of the SDK log upload; also the owner handed to its error action.
	 */
	inner class HistoryListCallback : Consumer<Throwable> {
		/**
		 * Gives HistoryClearAction access to the enclosing presenter.
		 */
		val presenter: HistoryListPresenter get() = this@HistoryListPresenter

		override fun accept(error: Throwable) {
			errorHandler.proceed(error, HistoryClearAction(this))
		}
	}

	fun reloadHistory() {
		// No refresh is started when there are no card ids.
		if (cardsIdsList.isNotEmpty())
			paginator.state.onRefresh()
	}
}
