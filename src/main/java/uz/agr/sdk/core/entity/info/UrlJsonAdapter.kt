/*
 * Reads and writes Url as a JSON object with a single url key, using one delegated string adapter
 * for the value. Extra keys are skipped on read, and the url key must be present and not null.
 */
package uz.agr.sdk.core.entity.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Url>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): Url {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than url gives -1, so {"url":"u","a":[1]} keeps only u and discards
            // the whole array via skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
            }
        }
        reader.endObject()

        return Url(
            url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Url?) {
        // The output is always exactly one url key in an object; a null Url throws instead of
        // being written as null.
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Url"})"
}
