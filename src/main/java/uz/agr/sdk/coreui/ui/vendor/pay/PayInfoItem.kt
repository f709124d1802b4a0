/*
 * A serializable label and value pair whose value colour defaults to white.
 */
package uz.agr.sdk.coreui.ui.vendor.pay

import android.graphics.Color
import java.io.Serializable

class PayInfoItem(
    val label: String,
    val value: String,
    val valueTextColor: Int = Color.WHITE
) : Serializable
