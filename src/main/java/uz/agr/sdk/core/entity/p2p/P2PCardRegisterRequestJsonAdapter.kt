/*
 * Converts P2PCardRegisterRequest to and from JSON with Moshi, mapping card_number and card_expire
 * onto two required strings. fromJson reads each known key through one string adapter and requires
 * both before building the request. toJson writes them in that order.
 */
package uz.agr.sdk.core.entity.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class P2PCardRegisterRequestJsonAdapter(
    moshi: Moshi
): JsonAdapter<P2PCardRegisterRequest>() {

    /**
     * Index 0 is card_number and 1 is card_expire, which is what the when branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_number",
        "card_expire")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardNumber")

    override fun toString(): String = "GeneratedJsonAdapter(P2PCardRegisterRequest)"

    override fun fromJson(reader: JsonReader): P2PCardRegisterRequest {
        var cardNumber: String? = null
        var cardExpire: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for either key throws at once with the reader path.
                0 -> cardNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'cardNumber' was null at ${reader.path}"
                )
                1 -> cardExpire = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'cardExpire' was null at ${reader.path}"
                )
                -1 -> {
                    // Any other key is skipped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both keys must have appeared, so {"card_number": "x"} alone fails on cardExpire.
        return P2PCardRegisterRequest(
            cardNumber = cardNumber ?: throw JsonDataException(
                "Required property 'cardNumber' missing at ${reader.path}"
            ),
            cardExpire = cardExpire ?: throw JsonDataException(
                "Required property 'cardExpire' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: P2PCardRegisterRequest?) {
        // Passing null throws; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_number")
        stringAdapter.toJson(writer, value.cardNumber)
        writer.name("card_expire")
        stringAdapter.toJson(writer, value.cardExpire)
        writer.endObject()
    }
}
