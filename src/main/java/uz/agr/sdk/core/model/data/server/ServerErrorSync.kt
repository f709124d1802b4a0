/*
 * Same shape as ServerError but carries an ErrorResponseSync. No message or cause is set.
 */
package uz.agr.sdk.core.model.data.server

import uz.agr.sdk.core.entity.server.ErrorResponseSync

class ServerErrorSync(val error: ErrorResponseSync) : RuntimeException()
