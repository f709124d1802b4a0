/*
 * RxJava function that turns a list of card ids into a monitoring change request, pairing them
 * with the phone and with "on" or "off" from the flag.
 */
package uz.agr.sdk.core.model.interactor

import io.reactivex.functions.Function

import uz.agr.sdk.core.entity.history.MonitoringStatusChangeRequest

class MonitoringStatusChangeMapper(
    private val phone: String,
    private val isMonitored: Boolean
) : Function<List<String>, MonitoringStatusChangeRequest> {
    override fun apply(t: List<String>): MonitoringStatusChangeRequest {
        return MonitoringStatusChangeRequest(
            t,
            phone,
            if (isMonitored) "on" else "off"
        )
    }
}
