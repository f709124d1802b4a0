/*
 * Receives Firebase Cloud Messaging events: it sends each new device token to the server and turns
 * incoming data messages into stored records and system notifications. onNewToken starts one
 * RxJava upload through Manager.instance.authService and keeps its Disposable, which onDestroy
 * releases. onMessageReceived parses the data map into a NotificationWrapper, saves its
 * homeNotification through the Room NotificationDao and shows its notification part on the
 * "Notification" channel, downloading a large icon with getImageBitmap first when an image URL is
 * present.
 */
package uz.telecom.bkm.model

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getToken

class FirebaseService : FirebaseMessagingService() {

    /**
     * Holds the only token upload that can be in flight; it is replaced on each new token and
     * cleared in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * The upload happens only when getToken() returns a non-empty string; otherwise the new token
     * s is not sent from here.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)

        // Receiver form: inside a Context the plain getToken(this) meets the platform's static Context.getToken(Context).
        if (getToken().isNotEmpty()) {
            // Disposing first cancels any earlier upload for an older token, so it cannot still be
            // running beside the new one.
            disposable?.dispose()
            // The network call runs on the io scheduler, its outcome arrives on the main thread,
            // and errors are only logged.
            disposable = Manager.instance.authService.setFcmToken(getToken(), FcmToken(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ symptomsResponse ->
                    if (!symptomsResponse.isSuccessful()) {

                    }
                }, { throwable ->
                    Timber.e(throwable)
                })
        }
    }

    /**
     * notificationManager is null if the service cannot be cast, and every later use goes through
     * ?., so posting is then skipped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as? NotificationManager
        Timber.i("Notification received ${remoteMessage.data}")
        try {
            // The data map is turned into text with toString and read by Gson; either wrapper
            // field may be null, and when both are set both branches below run for the same
            // message.
            val notification: NotificationWrapper? = Gson().fromJson(
                remoteMessage.data.toString(),
                NotificationWrapper::class.java
            )
            if (notification?.homeNotification != null) {
                Timber.i("Home Notification received ${notification?.homeNotification}")
                Manager.instance.roomDatabase.notificationDao().insert(notification.homeNotification)
                Single.just(Unit).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe({

                },{

                })
            }
            if (notification?.notification != null) {
                Timber.i("Notification received ${notification?.notification}")
                // Channels exist only from API 26; creating the same id again on later messages
                // keeps a single channel, and its id must match the one given to both builders.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        "Notification",
                        "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.description = "Notification chanel for displaying notifications"
                    notificationManager?.createNotificationChannel(channel)
                }

                // With a non-empty imageUrl the notification is built inside the subscriber, so it
                // can carry the downloaded bitmap as its large icon.
                if (notification.notification.imageUrl != null && notification.notification.imageUrl.isNotEmpty()) {
                    Single.just(getImageBitmap(notification.notification.imageUrl))
                        .observeOn(
                            Schedulers.io()
                        )
                        .subscribeOn(Schedulers.io())
                        .subscribe({ bitmap: Bitmap? ->
                            val builtNotification = NotificationCompat.Builder(this, "Notification")
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(notification.notification.title)
                                .setContentText(notification.notification.body)
                                .setLargeIcon(bitmap)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setContentIntent(
                                    PendingIntent.getActivity(
                                        this,
                                        0,
                                        Intent(this, MainActivity::class.java).apply {
                                            // NEW_TASK together with CLEAR_TASK starts
                                            // MainActivity in a fresh task and clears any
                                            // activities already in it.
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        },
                                        0
                                    )
                                )
                                .setAutoCancel(false)
                                .build()
                            // Every message is posted under id 100, so a newer one replaces the
                            // notification already on screen instead of adding another.
                            notificationManager?.notify(100, builtNotification)
                        }) { throwable: Throwable? -> }
                } else {
                    val builtNotification: android.app.Notification =
                        NotificationCompat.Builder(this, "Notification")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(notification.notification.title)
                            .setContentText(notification.notification.body)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentIntent(
                                PendingIntent.getActivity(
                                    this,
                                    0,
                                    Intent(this, MainActivity::class.java)
                                        .apply {
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        },
                                    0
                                )
                            )
                            .setAutoCancel(false)
                            .build()
                    notificationManager?.notify(100, builtNotification)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Returns null when the URL is malformed, the connection is not an HttpURLConnection, an
     * IOException occurs while connecting or reading, or BitmapFactory cannot decode the stream;
     * other exceptions reach the caller.
     */
    private fun getImageBitmap(src: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(src)
            // The as? cast gives null for a non-HTTP scheme, after which every ?. step is skipped
            // and null is returned.
            connection = url.openConnection() as? HttpURLConnection
            connection?.doInput = true
            connection?.connect()
            bitmap = connection?.inputStream?.use { BitmapFactory.decodeStream(it) }
        } catch (ignored: IOException) {
        } finally {
            connection?.disconnect()
        }
        return bitmap
    }

    /**
     * Cancels any token upload still running, so its main-thread callback does not fire after the
     * service is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }
}
