package uz.agr.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receiver to listen for the SMS retriever events.
 */
internal class SmsRetrieverReceiver : BroadcastReceiver() {

    /**
     * Must be set before an SMS retriever broadcast arrives, or SUCCESS and TIMEOUT fail on the
     * null listener.
     */
    var listener: SmsConsentListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return

        // Extras and status are required for this action. If either is absent, this throws.
        val extras = intent.extras!!

        // Retrieve SMS Retriever API status.
        val status = (extras.get(SmsRetriever.EXTRA_STATUS) as Status?)!!

        // Checks for different status code.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // Retrieve the consent intent.
                val messageIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                // Passes the consent intent to the client.
                listener!!.onConsentIntent(messageIntent)
            }
            // Any other status code is ignored.
            CommonStatusCodes.TIMEOUT -> listener!!.onTimeout()
        }
    }

    internal interface SmsConsentListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }
}
