package uz.agr.sdk

import io.reactivex.functions.Consumer

internal class RecipientsErrorConsumer<T : Any>(private val presenter: PagedListPresenter) :
    Consumer<T> {
    override fun accept(t: T) {
        // A value that is not a Throwable throws ClassCastException here.
        presenter.state.onError(t as Throwable)
    }
}
