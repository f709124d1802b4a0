/*
 * Gives Moxy presenters one CompositeDisposable that collects Rx subscriptions and disposes them
 * all when the presenter is destroyed.
 */
package uz.agr.sdk.coreui.presentation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import moxy.MvpPresenter
import moxy.MvpView

open class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * After this, any Disposable added through connect is disposed at once instead of kept.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    protected fun Disposable.connect() {
        compositeDisposable.add(this)
    }

    /**
     * Call form of the same: `connect(disposable)`, also from helpers holding the presenter.
     */
    @JvmName("connectDisposable")
    fun connect(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
