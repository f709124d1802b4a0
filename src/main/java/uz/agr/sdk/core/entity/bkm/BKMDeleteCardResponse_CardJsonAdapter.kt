/*
 * Reads and writes the nested BKMDeleteCardResponse.Card as a JSON object with one string under
 * "account". It is the adapter the outer response adapter reaches for its "card" value, so it sees
 * only the inner object. Unknown keys are skipped; a null or absent account throws
 * JsonDataException, and toJson rejects a null Card.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BKMDeleteCardResponse_CardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BKMDeleteCardResponse.Card>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "account",
        )

    override fun fromJson(reader: JsonReader): BKMDeleteCardResponse.Card {
        // Stays null until "account" is read, which lets the check below tell a missing key apart.
        var account: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    account =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'account' was null at ${reader.path}",
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"account":"a","other":1} the extra key is skipped and Card("a") is built.
        return BKMDeleteCardResponse.Card(
            account =
                account
                    ?: throw JsonDataException(
                        "Required property 'account' missing at ${reader.path}",
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BKMDeleteCardResponse.Card?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("account")
        // Writes the account string as is; toJson never emits keys beyond this one.
        stringAdapter.toJson(
            writer,
            value.account,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("BKMDeleteCardResponse.Card").append(')')
        }
}
