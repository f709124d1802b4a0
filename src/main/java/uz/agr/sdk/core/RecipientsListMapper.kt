/*
 * Maps a receivers list response to its items. A failure is logged as a server error under
 * recipients_p2p_list with an empty request, then thrown as a ServerError.
 */
package uz.agr.sdk.core

import io.reactivex.functions.Function
import uz.agr.sdk.core.entity.p2p.P2PReceiver
import uz.agr.sdk.core.entity.server.BaseListResponse
import uz.agr.sdk.core.model.data.server.ServerError
import uz.agr.sdk.core.model.interactor.P2PInteractor

class RecipientsListMapper(private val interactor: P2PInteractor) : Function<Any, List<P2PReceiver>> {

    override fun apply(it: Any): List<P2PReceiver> {
        // Generic types are erased, so only the outer type is checked at runtime and element types
        // are not verified here.
        @Suppress("UNCHECKED_CAST")
        val response = it as BaseListResponse<P2PReceiver>

        return if (response.isFailure) {
            interactor.sdkLogsStorage.writeLog(response.error, "Server", "recipients_p2p_list", "")
            throw ServerError(response.error!!)
        } else {
            response.result!!
        }
    }
}
