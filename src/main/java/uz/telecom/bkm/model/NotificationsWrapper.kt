/*
 * Serializable holder for a list of Notification rows under a single items field.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class NotificationsWrapper(
    val items: ArrayList<Notification>
) : Serializable
