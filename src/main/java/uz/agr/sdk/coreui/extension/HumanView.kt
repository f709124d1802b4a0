/*
 * Turns failures and transaction type codes into user-facing text drawn from string resources.
 * userMessage chooses a message by exception type and, for HTTP errors, by status code, reading
 * strings through ResourceManager. getException returns true only for IllegalArgumentException.
 * transTypeMessage parses a History transType into a number and looks up a matching label through
 * a Context.
 */
package uz.agr.sdk.coreui.extension

import android.content.Context

import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

import retrofit2.HttpException

import uz.agr.sdk.core.entity.history.History
import uz.agr.sdk.core.model.system.ResourceManager
import uz.agr.sdk.coreui.R

fun Throwable.userMessage(resourceManager: ResourceManager): String {
    return when (this) {
        is HttpException -> {
            // Statuses with no branch, including 5xx codes other than 500, fall through to the
            // unknown-error text.
            when (code()) {
                HTTP_NOT_MODIFIED -> {
                    resourceManager.getString(R.string.agr_not_modified_error)
                }

                HTTP_CONFLICT -> {
                    resourceManager.getString(R.string.agr_conflict_error)
                }

                // Unprocessable entity
                422 -> {
                    resourceManager.getString(R.string.agr_unprocessable_error)
                }

                HTTP_INTERNAL_ERROR -> {
                    resourceManager.getString(R.string.agr_server_error_error)
                }

                HTTP_BAD_REQUEST -> {
                    resourceManager.getString(R.string.agr_bad_request_error)
                }

                HTTP_UNAUTHORIZED -> {
                    resourceManager.getString(R.string.agr_unauthorized_error)
                }

                HTTP_FORBIDDEN -> {
                    resourceManager.getString(R.string.agr_forbidden_error)
                }

                HTTP_NOT_FOUND -> {
                    resourceManager.getString(R.string.agr_not_found_error)
                }

                HTTP_BAD_METHOD -> {
                    resourceManager.getString(R.string.agr_method_not_allowed_error)
                }

                else -> {
                    resourceManager.getString(R.string.agr_unknown_error)
                }
            }
        }

        is IOException -> {
            // The exception's own message is shown whenever it is present, so the string resource
            // is used only when the message is null.
            message ?: resourceManager.getString(R.string.agr_network_error)
        }

        is IllegalArgumentException -> {
            // NumberFormatException is a subclass of IllegalArgumentException, so it also lands
            // here.
            resourceManager.getString(R.string.agr_unexpected_error_new)
        }

        else -> resourceManager.getString(R.string.agr_unexpected_error)
    }
}

fun Throwable.getException(): Boolean {
    return when (this) {
        is IOException -> {
            // Both this branch and the else branch return false, so only IllegalArgumentException
            // and its subclasses give true.
            false
        }

        is IllegalArgumentException -> {
            true
        }

        else -> false
    }
}


fun History.transTypeMessage(context: Context): String {
    return try {
        // Null or non-numeric text makes parseInt throw NumberFormatException, which is caught
        // below.
        val resId = when(Integer.parseInt(this.transType)) {
            404 -> R.string.agr_payment_type_404
            508 -> R.string.agr_payment_type_508
            546 -> R.string.agr_payment_type_546
            618 -> R.string.agr_payment_type_618
            683 -> R.string.agr_payment_type_683
            689 -> R.string.agr_payment_type_689
            700 -> R.string.agr_payment_type_700
            760 -> R.string.agr_payment_type_760
            767 -> R.string.agr_payment_type_767
            774 -> R.string.agr_payment_type_774
            777 -> R.string.agr_payment_type_777
            781 -> R.string.agr_payment_type_781
            785 -> R.string.agr_payment_type_785
            787 -> R.string.agr_payment_type_787
            else -> -1
        }
        // A numeric code with no mapping gives an empty string, whereas text that can't be parsed
        // gives the not-found message.
        if (resId == -1) {
            ""
        } else {
            context.getString(resId)
        }
    } catch (ex: NumberFormatException) {
        context.getString(R.string.agr_not_found_error)
    }
}
