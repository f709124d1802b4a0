package uz.agr.sdk

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import uz.agr.sdk.core.entity.history.MonitoringInfo

/**
 * Monitoring status published by the settings screen (after it was switched on there) to the
 * history tabs of the same flow.
 */
class MonitoringInfoRelay {
    val monitoringRelay: Relay<MonitoringInfo> = PublishRelay.create()
    val monitoringStream: Observable<MonitoringInfo> = monitoringRelay
}
