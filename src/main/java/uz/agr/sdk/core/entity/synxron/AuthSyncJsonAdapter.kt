/*
 * Converts AuthSync to and from a flat JSON object with the string members access_token and
 * company_id. One String adapter from Moshi serves both fields. fromJson collects each field into
 * a nullable local while looping over the object's keys, then builds AuthSync only after
 * endObject. A field that is absent, or present as null, therefore fails with JsonDataException
 * carrying the reader path. toJson writes both fields in a fixed order.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthSyncJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthSync>() {
  /**
   * The order here sets what selectName returns: 0 for access_token and 1 for company_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "company_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "access_token")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthSync").append(')') }

  public override fun fromJson(reader: JsonReader): AuthSync {
    var accessToken: String? = null
    var companyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'access_token' was null at ${reader.path}")
        1 -> companyId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'company_id' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object is consumed. For {"access_token":"a"}
    // the error names company_id.
    return AuthSync(
        access_token = accessToken
            ?: throw JsonDataException("Required property 'access_token' missing at ${reader.path}"),
        company_id = companyId
            ?: throw JsonDataException("Required property 'company_id' missing at ${reader.path}"),
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthSync?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.access_token)
    writer.name("company_id")
    stringAdapter.toJson(writer, value.company_id)
    writer.endObject()
  }
}
