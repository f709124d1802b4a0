/*
 * An unchecked exception that carries a decoded ErrorResponse. It sets no message or cause.
 */
package uz.agr.sdk.core.model.data.server

import uz.agr.sdk.core.entity.server.ErrorResponse

class ServerError(val error: ErrorResponse) : RuntimeException()
