/*
 * RxJava consumer that hands each emitted list to the paged list presenter's state through onData.
 */
package uz.agr.sdk

import io.reactivex.functions.Consumer

internal class RecipientsSuccessConsumer<T>(private val presenter: PagedListPresenter<T>) :
    Consumer<List<T>> {
    override fun accept(t: List<T>) {
        presenter.state.onData(t)
    }
}
