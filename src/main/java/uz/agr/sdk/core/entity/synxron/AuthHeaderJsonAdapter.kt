/*
 * Reads and writes AuthHeader as a JSON object with a single auth member. The nested value goes to
 * the AuthSync adapter that Moshi supplies at construction. Reading accepts extra keys, but a
 * missing or null auth ends in JsonDataException. Writing refuses a null AuthHeader.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthHeaderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth")

  private val authSyncAdapter: JsonAdapter<AuthSync> = moshi.adapter<AuthSync>(AuthSync::class.java, emptySet(), "auth")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthHeader").append(')') }

  public override fun fromJson(reader: JsonReader): AuthHeader {
    var auth: AuthSync? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for auth and -1 for any other key. If auth appears twice, the last
      // value wins because the local variable is overwritten.
      when (reader.selectName(options)) {
        0 -> auth = authSyncAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'auth' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthHeader(
        auth = auth ?: throw JsonDataException("Required property 'auth' missing at ${reader.path}"),
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthHeader?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("auth")
    authSyncAdapter.toJson(writer, value.auth)
    writer.endObject()
  }
}
