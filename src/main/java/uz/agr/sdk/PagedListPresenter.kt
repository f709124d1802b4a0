/*
 * Drives a paged list through a state machine. The current state object receives user events
 * (refresh, load more, retry, release) and load outcomes (data, error). It picks the next state,
 * toggles the view's progress, empty, data and error displays, and may start a request. Requests
 * come from requestFactory by page number through loadPage, which keeps at most one live
 * subscription. Nothing loads until onRefresh reaches the initial IdleState.
 */
package uz.agr.sdk

import io.reactivex.Single
import io.reactivex.disposables.Disposable

internal class PagedListPresenter<T>(
        private val requestFactory: (page: Int) -> Single<List<T>>,
        private val viewController: PagedListView<T>
) {

    /**
     * Page used by refresh and retry; it starts at 0 and nothing here changes it, so those always
     * reload the first page.
     */
    private var page = 0
    /**
     * Last page merged into items. A full load resets it to page, and each non-empty load more
     * increments it, so after the first load (0) load more asks for page 1, then 2.
     */
    private var loadedPage = 0
    var state: PagedListState<T> = IdleState()
    private var subscription: Disposable? = null
    /**
     * Accumulated rows, passed to showData as this same list; full loads replace its contents and
     * load more appends to it.
     */
    val items = mutableListOf<T>()

    private fun loadPage(requestedPage: Int) {
        // Disposing the earlier request first lets only the newest one deliver a result; for
        // example, a refresh started during load more cancels the pending next page.
        subscription?.dispose()

        subscription = requestFactory(requestedPage).subscribe(
                RecipientsSuccessConsumer(this),
                RecipientsErrorConsumer(this)
        )
    }

    /**
     * Every state implements all six events; an empty body means that state ignores the event.
     */
    interface PagedListState<T> {
        fun onLoadMore()
        fun onRefresh()
        fun onRelease()
        fun onRetry()
        fun onData(data: List<T>)
        fun onError(error: Throwable)
    }

    interface PagedListView<T> {
        fun showData(show: Boolean, data: List<T>? = null)
        fun showEmptyProgress(active: Boolean)

        fun showEmptyView(show: Boolean)
        fun showError(throwable: Throwable)
        fun showErrorWithState(show: Boolean, throwable: Throwable? = null)
        fun showLoadMoreProgress(active: Boolean)
        fun showRefreshProgress(active: Boolean)
    }

    /**
     * Reached when a full load returns no rows. Refresh and retry swap the empty view for the
     * empty progress and reload the first page.
     */
    inner class EmptyState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {
            state = LoadingState()

            viewController.apply {
                showEmptyView(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        /**
         * Every state but ReleasedState releases the same way: it switches to ReleasedState, then
         * disposes the live request.
         */
        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            state = LoadingState()

            viewController.apply {
                showEmptyView(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }

    /**
     * Reached when load more returns an empty page. onLoadMore does nothing here, so no further
     * pages are requested until a refresh or retry.
     */
    inner class EndOfListState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {
            state = RefreshingState()

            viewController.apply {
                showRefreshProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        /**
         * Unlike refresh, retry hides the shown rows and restarts with the full-screen progress.
         */
        override fun onRetry() {
            state = LoadingState()

            viewController.apply {
                showData(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }

    /**
     * Reached when a full load fails with no rows to fall back on; refresh and retry both hide the
     * error view and reload the first page.
     */
    inner class ErrorState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {
            state = LoadingState()
            viewController.apply {
                showErrorWithState(false)
                showEmptyProgress(true)
            }
            loadPage(this@PagedListPresenter.page)
        }

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            state = LoadingState()

            viewController.apply {
                showErrorWithState(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }

    /**
     * Initial state: only onRefresh starts anything, and retry is ignored because no load has
     * failed yet.
     */
    inner class IdleState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {
            state = LoadingState()
            viewController.showEmptyProgress(true)
            loadPage(page)
        }

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {}

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }

    /**
     * Rows are on screen; this is the only state that starts a load more.
     */
    inner class LoadedState : PagedListState<T> {
        override fun onLoadMore() {
            state = LoadingMoreState()
            viewController.showLoadMoreProgress(true)
            // Requests the page after the last merged one; for example, loadedPage 2 asks for page
            // 3.
            loadPage(loadedPage + 1)
        }

        override fun onRefresh() {
            // Keeps the current rows visible behind the refresh indicator while the first page
            // reloads.
            state = RefreshingState()
            viewController.showRefreshProgress(true)
            loadPage(page)
        }

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            state = LoadingState()
            viewController.showData(false)
            viewController.showEmptyProgress(true)
            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }

    inner class LoadingMoreState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {
            state = RefreshingState()

            viewController.apply {
                showLoadMoreProgress(false)
                showRefreshProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            state = LoadingState()

            viewController.apply {
                showData(false)
                showLoadMoreProgress(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        /**
         * A non-empty page is appended and loadedPage advances; an empty page marks the end of the
         * list and leaves the shown rows in place.
         */
        override fun onData(data: List<T>) {
            if (data.isNotEmpty()) {
                state = LoadedState()
                items += data
                loadedPage++

                viewController.apply {
                    showLoadMoreProgress(false)
                    showData(true, items)
                }
            } else {
                state = EndOfListState()
                viewController.showLoadMoreProgress(false)
            }
        }

        /**
         * A failed next page keeps the loaded rows and returns to LoadedState with a one-off
         * showError instead of the full error view, so load more can be tried again.
         */
        override fun onError(error: Throwable) {
            state = LoadedState()

            viewController.apply {
                showLoadMoreProgress(false)
                showError(error)
            }
        }
    }

    /**
     * Full first-page load shown with the empty progress; refresh and load more are ignored while
     * it runs, and retry restarts the request without changing state.
     */
    inner class LoadingState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {}

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {
            if (data.isNotEmpty()) {
                state = LoadedState()

                items.run {
                    clear()
                    addAll(data)
                }

                // Resets the load-more counter, so the next load more asks for page + 1.
                loadedPage = page

                viewController.run {
                    showData(true, items)
                    showEmptyProgress(false)
                }
            } else {
                state = EmptyState()

                viewController.run {
                    showEmptyProgress(false)
                    showEmptyView(true)
                }
            }
        }

        override fun onError(error: Throwable) {
            // With no rows to fall back on, the error takes over the screen through
            // showErrorWithState.
            state = ErrorState()

            viewController.apply {
                showEmptyProgress(false)
                showErrorWithState(true, error)
            }
        }
    }

    /**
     * Reloads the first page while the old rows stay visible.
     */
    inner class RefreshingState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {}

        override fun onRelease() {
            state = ReleasedState()
            subscription?.dispose()
        }

        override fun onRetry() {
            state = LoadingState()

            viewController.apply {
                showData(false)
                showRefreshProgress(false)
                showEmptyProgress(true)
            }

            loadPage(this@PagedListPresenter.page)
        }

        override fun onData(data: List<T>) {
            if (data.isNotEmpty()) {
                state = LoadedState()

                items.run {
                    clear()
                    addAll(data)
                }

                loadedPage = page

                viewController.run {
                    showRefreshProgress(false)
                    showData(true, items)
                }
            } else {
                state = EmptyState()
                // An empty refresh clears the old rows, whereas an empty first load leaves items
                // as they were.
                items.clear()

                viewController.apply {
                    showData(false)
                    showRefreshProgress(false)
                    showEmptyView(true)
                }
            }
        }

        override fun onError(error: Throwable) {
            // A failed refresh keeps the old rows and goes back to LoadedState.
            state = LoadedState()

            viewController.apply {
                showRefreshProgress(false)
                showError(error)
            }
        }
    }

    /**
     * Terminal state: every event is ignored, so a result arriving after release changes nothing.
     */
    inner class ReleasedState : PagedListState<T> {
        override fun onLoadMore() {}

        override fun onRefresh() {}

        override fun onRelease() {}

        override fun onRetry() {}

        override fun onData(data: List<T>) {}

        override fun onError(error: Throwable) {}
    }
}
