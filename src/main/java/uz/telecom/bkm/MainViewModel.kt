/*
 * Loads notifications for the UI. It registers the Firebase token, fetches notifications in the
 * stored language, replaces the Room cache with them, and falls back to cached rows on any error.
 * The result is zipped with stored read markers to set read flags, then posted to notifications.
 * update and readAll share one Disposable, so starting either cancels the other.
 */
package uz.telecom.bkm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import uz.telecom.bkm.ext.getLang
import uz.telecom.bkm.ext.getToken
import uz.telecom.bkm.model.FcmToken
import uz.telecom.bkm.model.Notification
import uz.telecom.bkm.model.NotificationsWrapper
import uz.telecom.bkm.model.Read

class MainViewModel : ViewModel() {

    private var disposable: Disposable? = null

    private val _notifications = MutableLiveData<List<Notification>>()

    val notifications: LiveData<List<Notification>> = _notifications


    init {
        Timber.i("Main view model init")
        update()
    }

    fun update() {
        disposable?.dispose()
        val token = App.instance.getToken()
        // A missing Firebase token is sent as an empty string, and the registration result itself
        // is ignored.
        disposable =
                Manager.getInstance().authService.setFcmToken(token, FcmToken(FirebaseInstanceId.getInstance().token
                        ?: "")).subscribeOn(Schedulers.io())
                        .flatMap {
                            Manager.getInstance().authService.getNotifications(getLang(App.instance),
                                    App.instance.getToken())
                                    .subscribeOn(Schedulers.io())
                        }
                        .doOnSuccess {
                            // Clearing before inserting leaves the cache holding exactly the
                            // latest server list.
                            Manager.getInstance().roomDatabase.notificationDao()
                                    .cleanNotifications()
                            Manager.getInstance().roomDatabase.notificationDao()
                                    .insertAll(it.items)
                        }
                        .onErrorResumeNext {
                            // An error from registration, fetch or caching yields the cached list
                            // instead.
                            Manager.getInstance().roomDatabase.notificationDao().getNotifications().map { NotificationsWrapper(ArrayList(it)) }
                        }
                        .zipWith(Manager.getInstance().roomDatabase.readDao().getReadNotifications()
                                .subscribeOn(Schedulers.io())) { t1, t2 ->

                            // Mark notifications that were already read locally
                            t1.items.forEach {
                                // Linear scan per item: 50 notifications against 50 read rows cost
                                // 2,500 comparisons.
                                val read = t2.firstOrNull { r -> it.id == r.notificationId }
                                if (read != null) it.read = true
                            }

                            t1.items

                        }
                        .observeOn(Schedulers.io())
                        .subscribe({
                            // postValue is used because this runs on an io thread.
                            _notifications.postValue(it)
                        }, {
                            Timber.e(it)
                        })
    }


    /**
     * Inserts one Read row per cached notification, using 0 for a null id; errors are dropped
     * silently.
     */
    fun readAll() {
        disposable?.dispose()
        disposable = Manager.getInstance().roomDatabase.notificationDao().getNotifications().flatMap { n ->
            Manager.getInstance().roomDatabase.readDao().insertAll(n.map {
                Read(it.id ?: 0)
            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                }, {
                })
    }


    override fun onCleared() {
        super.onCleared()
        Timber.i("Main view model cleared")
        // Cancels whichever of update or readAll is still running.
        disposable?.dispose()
        disposable = null
    }
}
