/*
 * Push notification content, where any title, body or image may be null.
 */
package uz.telecom.bkm.model

import java.io.Serializable

data class FCMNotification(
    val title : String? = null,
    val body : String? = null,
    val imageUrl : String? = null,
) : Serializable
