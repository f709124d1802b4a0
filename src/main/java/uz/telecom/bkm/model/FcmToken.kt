/*
 * Request body for the PUT to notifications/fcmToken, holding one token string.
 */
package uz.telecom.bkm.model

data class FcmToken(val fcmToken: String)
