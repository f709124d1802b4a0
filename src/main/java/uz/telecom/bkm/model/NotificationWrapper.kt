/*
 * Shape that Gson fills from a message: an optional stored homeNotification and an optional
 * displayable notification.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class NotificationWrapper(
    val homeNotification: Notification? = null,
    val notification: FCMNotification? = null
    ) : Serializable
