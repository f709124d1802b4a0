/*
 * RxJava consumer that passes each error to the paged list presenter's state through onError.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer

internal class RecipientsErrorConsumer<T>(private val presenter: PagedListPresenter<T>) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.state.onError(t)
    }
}
