/*
 * Maps BKMDeleteCardRequest to and from a JSON object holding a single number under
 * "transaction_id". fromJson reads that number through the Long adapter, skips any unknown key and
 * value, and insists the key was present and non-null; toJson writes the one field back with the
 * same name.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BKMDeleteCardRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BKMDeleteCardRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "transaction_id",
        )

    override fun fromJson(reader: JsonReader): BKMDeleteCardRequest {
        // Nullable holder so absence can be told from zero: {"transaction_id":0} gives 0, while {}
        // throws below.
        var transactionId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Parsing of the number is left to longAdapter; only a JSON null is turned into an
                // error in this method.
                0 ->
                    transactionId =
                        longAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'transaction_id' was null at ${reader.path}",
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BKMDeleteCardRequest(
            transaction_id =
                transactionId
                    ?: throw JsonDataException(
                        "Required property 'transaction_id' missing at ${reader.path}",
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BKMDeleteCardRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("transaction_id")
        longAdapter.toJson(
            writer,
            value.transaction_id,
        )
        writer.endObject()
    }

    /**
     * 43 is only the builder's starting capacity; the result is
     * "GeneratedJsonAdapter(BKMDeleteCardRequest)".
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("BKMDeleteCardRequest").append(')')
        }
}
