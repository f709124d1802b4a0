/*
 * Converts History to and from JSON using the wire names utrnno, hpan, utime, udate and reqamt for
 * id, cardPan, time, date and amount. fromJson collects each key into a nullable local and checks
 * the required ones only after endObject, so input key order does not matter and a repeated key
 * keeps its last value. Nested account and details values go through Moshi's DynamicField
 * adapters. toJson writes all fourteen keys in one fixed order, passing the optional ones to their
 * nullable adapters even when null.
 */
package uz.agr.sdk.core.entity.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HistoryJsonAdapter(moshi: Moshi) : JsonAdapter<History>() {
  /**
   * The position in this list is the index selectName returns, so the when branches 0 to 13 in
   * fromJson depend on this exact order; inserting a key means renumbering every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("utrnno", "transType", "hpan", "utime", "udate",
      "merchant", "merchantName", "terminal", "reversal", "logo", "account", "reqamt", "isCredit",
      "details")

  /**
   * One Long adapter serves both id and amount, just as stringAdapter, intAdapter and
   * booleanAdapter each serve several fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "time")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "reversal")

  /**
   * logo uses a separate nullable-typed adapter so a JSON null is kept as null instead of being
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  private val nullableDynamicFieldAdapter: JsonAdapter<DynamicField?> =
      moshi.adapter(DynamicField::class.java, emptySet(), "account")

  /**
   * Built from a List<DynamicField> parameterized type, so each array element is parsed by the
   * DynamicField adapter.
   */
  private val nullableListOfDynamicFieldAdapter: JsonAdapter<List<DynamicField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicField::class.java),
      emptySet(), "details")

  override fun fromJson(reader: JsonReader): History {
    reader.beginObject()
    // Every local starts as null so that a key never seen can be told apart after the loop;
    // primitives are boxed for that reason.
    var id: Long? = null
    var transType: String? = null
    var cardPan: String? = null
    var time: Int? = null
    var date: Int? = null
    var merchant: String? = null
    var merchantName: String? = null
    var terminal: String? = null
    var reversal: Boolean? = null
    var logo: String? = null
    var account: DynamicField? = null
    var amount: Long? = null
    var isCredit: Boolean? = null
    var details: List<DynamicField>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with JSON null fails here at once, while an absent key fails later in the
        // constructor call; both messages carry reader.path.
        0 -> id = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> transType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'transType' was null at ${reader.path}")
        2 -> cardPan = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cardPan' was null at ${reader.path}")
        3 -> time = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
        4 -> date = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'date' was null at ${reader.path}")
        5 -> merchant = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'merchant' was null at ${reader.path}")
        6 -> merchantName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'merchantName' was null at ${reader.path}")
        7 -> terminal = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'terminal' was null at ${reader.path}")
        8 -> reversal = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'reversal' was null at ${reader.path}")
        // Optional keys accept null and simply overwrite any earlier value.
        9 -> logo = nullableStringAdapter.fromJson(reader)
        10 -> account = nullableDynamicFieldAdapter.fromJson(reader)
        11 -> amount = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'amount' was null at ${reader.path}")
        12 -> isCredit = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isCredit' was null at ${reader.path}")
        // A missing or null details key leaves the list null, while an empty JSON array gives an
        // empty list.
        13 -> details = nullableListOfDynamicFieldAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, nested objects included.
          // This also covers keys that differ in case from the table, since matching is exact.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with every required key but no logo, account or details builds a History with
    // those three set to null; if reqamt is dropped instead, this throws for 'amount'.
    return History(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        transType = transType ?: throw JsonDataException("Required property 'transType' missing at ${reader.path}"),
        cardPan = cardPan ?: throw JsonDataException("Required property 'cardPan' missing at ${reader.path}"),
        time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
        date = date ?: throw JsonDataException("Required property 'date' missing at ${reader.path}"),
        merchant = merchant ?: throw JsonDataException("Required property 'merchant' missing at ${reader.path}"),
        merchantName = merchantName ?: throw JsonDataException("Required property 'merchantName' missing at ${reader.path}"),
        terminal = terminal ?: throw JsonDataException("Required property 'terminal' missing at ${reader.path}"),
        reversal = reversal ?: throw JsonDataException("Required property 'reversal' missing at ${reader.path}"),
        logo = logo,
        account = account,
        amount = amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}"),
        isCredit = isCredit ?: throw JsonDataException("Required property 'isCredit' missing at ${reader.path}"),
        details = details
    )
  }

  override fun toJson(writer: JsonWriter, value: History?) {
    if (value == null) {
      // Writing a null History directly is refused; wrapping the adapter with nullSafe() handles
      // null before this method runs.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output uses the same wire names that fromJson reads, so toJson followed by fromJson
    // round-trips every field.
    writer.name("utrnno")
    longAdapter.toJson(writer, value.id)
    writer.name("transType")
    stringAdapter.toJson(writer, value.transType)
    writer.name("hpan")
    stringAdapter.toJson(writer, value.cardPan)
    writer.name("utime")
    intAdapter.toJson(writer, value.time)
    writer.name("udate")
    intAdapter.toJson(writer, value.date)
    writer.name("merchant")
    stringAdapter.toJson(writer, value.merchant)
    writer.name("merchantName")
    stringAdapter.toJson(writer, value.merchantName)
    writer.name("terminal")
    stringAdapter.toJson(writer, value.terminal)
    writer.name("reversal")
    booleanAdapter.toJson(writer, value.reversal)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("account")
    nullableDynamicFieldAdapter.toJson(writer, value.account)
    writer.name("reqamt")
    longAdapter.toJson(writer, value.amount)
    writer.name("isCredit")
    booleanAdapter.toJson(writer, value.isCredit)
    writer.name("details")
    nullableListOfDynamicFieldAdapter.toJson(writer, value.details)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(History)"
}
