/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API. A missing
 * service or no active network gives false.
 */
package uz.agr.sdk.network

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject

class NetworkManager @Inject constructor(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
