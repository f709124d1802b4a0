package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonClass

/**
 * order_no keeps its JSON spelling as the property name, and only vendors and hardCodeLog may be
 * null.
 */
@JsonClass(generateAdapter = true) class Categories(val id: Int, val key: String, val value: Int, val title: String, val logo: String, val order_no: Int, val vendors: List<Vendors>?, var hardCodeLog: Int?)
