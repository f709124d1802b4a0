/*
 * Converts GetSavedPaymentsResponse to and from an object whose vendors key holds an array of
 * SavedPayment. The list adapter is resolved once from Moshi and hands each element to whatever
 * adapter that Moshi has for SavedPayment. Reading ignores unknown keys and requires vendors to be
 * present and non-null.
 */
package uz.agr.sdk.core.entity.saved

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class GetSavedPaymentsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetSavedPaymentsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vendors")

    /**
     * The list type is described through Types so Moshi picks its collection adapter. An empty
     * array decodes to an empty list and passes the checks below.
     */
    private val listOfSavedPaymentAdapter: JsonAdapter<List<SavedPayment>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, SavedPayment::class.java),
                    emptySet(), "vendors")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: GetSavedPaymentsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendors")
        listOfSavedPaymentAdapter.toJson(writer, value.vendors)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetSavedPaymentsResponse {
        var vendors: List<SavedPayment>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vendors =
                            listOfSavedPaymentAdapter.fromJson(reader) ?: throw JsonDataException(
                                    "Non-null value 'vendors' was null at ${reader.path}")
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An element that fails inside the SavedPayment adapter ends the whole read, and no
        // partial list is returned.
        return GetSavedPaymentsResponse(
                vendors = vendors ?: throw JsonDataException(
                        "Required property 'vendors' missing at ${reader.path}")
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetSavedPaymentsResponse)"
}
