/*
 * Serialises BaseUser as a JSON object holding nested auth and user objects. Each is delegated to
 * the AuthSync or UserSync adapter looked up once in the constructor. fromJson walks the keys in
 * whatever order they arrive, ignores extras, and lets a repeated key overwrite the earlier value.
 * The object is built only after endObject. A missing or null auth or user yields
 * JsonDataException that includes reader.path.
 */
package uz.agr.sdk.core.entity.synxron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("auth", "user")

  private val authSyncAdapter: JsonAdapter<AuthSync> = moshi.adapter<AuthSync>(AuthSync::class.java,
      emptySet(), "auth")

  private val userSyncAdapter: JsonAdapter<UserSync> = moshi.adapter<UserSync>(UserSync::class.java,
      emptySet(), "user")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BaseUser").append(')') }

  public override fun fromJson(reader: JsonReader): BaseUser {
    var auth: AuthSync? = null
    var user: UserSync? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> auth = authSyncAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'auth' was null at ${reader.path}")
        1 -> user = userSyncAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'user' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseUser(
        auth = auth ?: throw JsonDataException("Required property 'auth' missing at ${reader.path}"),
        user = user ?: throw JsonDataException("Required property 'user' missing at ${reader.path}"),
    )
  }

  /**
   * A null value throws NullPointerException. Callers that may pass null need the nullSafe()
   * wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, value: BaseUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written auth then user, whatever order they were read in.
    writer.beginObject()
    writer.name("auth")
    authSyncAdapter.toJson(writer, value.auth)
    writer.name("user")
    userSyncAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
