package uz.agr.sdk

import io.reactivex.functions.Consumer

internal class RecipientsSuccessConsumer<T : Any>(private val presenter: PagedListPresenter) :
    Consumer<T> {
    override fun accept(t: T) {
        // Any emitted value that is not a List throws ClassCastException here.
        presenter.state.onData(t as List<Any>)
    }
}
