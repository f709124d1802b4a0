/*
 * Converts P2PWithCardTokenResponse to and from a JSON object with a single bank_transaction_id
 * string. The options table and the string adapter are built once from the Moshi instance and
 * reused on every call. Writing emits that one key. Reading loops over the object's keys, keeps
 * the matching value, skips the rest, and builds the result only after the closing brace.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class P2PWithCardTokenResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<P2PWithCardTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "bankTransactionId")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: P2PWithCardTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_transaction_id")
        stringAdapter.toJson(writer, value.bankTransactionId)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): P2PWithCardTokenResponse {
        var bankTransactionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for bank_transaction_id and -1 for any other key, and it leaves
            // that other key unread, so the else branch must skip both the name and the value.
            when (reader.selectName(options)) {
                0 -> {
                    bankTransactionId =
                            stringAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'bankTransactionId' was null at ${reader.path}")
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, arrives here with the id still null and
        // throws.
        return P2PWithCardTokenResponse(
                bankTransactionId = bankTransactionId ?: throw JsonDataException(
                        "Required property 'bankTransactionId' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(P2PWithCardTokenResponse)"
}
