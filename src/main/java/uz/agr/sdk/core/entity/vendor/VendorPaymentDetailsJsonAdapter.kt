/*
 * Converts between a JSON object and a VendorPaymentDetails, reading nine keys and writing the
 * same nine. Three child adapters are taken once from the Moshi instance in the constructor and do
 * the per-value work: String for the identifiers and card data, Double for amount and Long for
 * date. fromJson walks the object in whatever key order it arrives and collects values into local
 * nullable variables. Only after endObject does it check that each value was seen, so the
 * constructor never receives a null. toJson writes the keys in a fixed order and refuses a null
 * value.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 *  адаптер для класса [VendorPaymentDetails]
 */
class VendorPaymentDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VendorPaymentDetails>() {
    /**
     * Key table matched against each incoming name. A key's position here is the index selectName
     * returns, so the branch numbers in fromJson must follow this order whenever a key is added or
     * moved. Keys mix snake_case and camelCase exactly as the JSON carries them.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "masked_card_number",
            "transaction_id",
            "bank_transaction_id",
            "reference_number",
            "amount",
            "merchantId",
            "terminalId",
            "date",
        )

    /**
     * One String adapter serves all seven text keys. The last argument is only the field name
     * Moshi puts in its lookup error messages.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "amount",
        )

    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "date",
        )

    override fun fromJson(reader: JsonReader): VendorPaymentDetails {
        reader.beginObject()
        // Every local starts as null, so a key that never appeared can be told apart from one that
        // was read.
        var amount: Double? = null
        var date: Long? = null
        var id: String? = null
        var maskedCardNumber: String? = null
        var transactionId: String? = null
        var bankTransactionId: String? = null
        var referenceNumber: String? = null
        var merchantId: String? = null
        var terminalId: String? = null

        // Keys may come in any order, and a key seen twice is overwritten by its later value. For
        // example, {"date":42,"id":"7"} makes selectName return 8 and then 0.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but whose adapter yields null fails at once, with the JSON
                // key and the reader path. It does not fail later as a missing property.
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at ${reader.path}",
                        )

                1 ->
                    maskedCardNumber =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'masked_card_number' was null at ${reader.path}",
                        )

                2 ->
                    transactionId =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'transaction_id' was null at ${reader.path}",
                        )

                3 ->
                    bankTransactionId =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'bank_transaction_id' was null at ${reader.path}",
                        )

                4 ->
                    referenceNumber =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'reference_number' was null at ${reader.path}",
                        )

                5 ->
                    amount =
                        doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'amount' was null at ${reader.path}",
                        )

                6 ->
                    merchantId =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'merchantId' was null at ${reader.path}",
                        )

                7 ->
                    terminalId =
                        stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'terminalId' was null at ${reader.path}",
                        )

                8 ->
                    date =
                        longAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'date' was null at ${reader.path}",
                        )

                -1 -> {
                    // Unknown keys make selectName return -1. skipName consumes the name and
                    // skipValue drops the whole value, including nested objects or arrays, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence checks run only after the closing brace, so reader.path in these messages
        // points at the object, not at a field. The arguments are passed positionally and must
        // match the VendorPaymentDetails constructor order.
        reader.endObject()
        return VendorPaymentDetails(
            id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            maskedCardNumber
                ?: throw JsonDataException("Required property 'masked_card_number' missing at ${reader.path}"),
            transactionId
                ?: throw JsonDataException("Required property 'transaction_id' missing at ${reader.path}"),
            bankTransactionId
                ?: throw JsonDataException("Required property 'bank_transaction_id' missing at ${reader.path}"),
            referenceNumber
                ?: throw JsonDataException("Required property 'reference_number' missing at ${reader.path}"),
            amount ?: throw JsonDataException("Required property 'amount' missing at ${reader.path}"),
            merchantId
                ?: throw JsonDataException("Required property 'merchantId' missing at ${reader.path}"),
            terminalId
                ?: throw JsonDataException("Required property 'terminalId' missing at ${reader.path}"),
            date ?: throw JsonDataException("Required property 'date' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VendorPaymentDetails?,
    ) {
        // A null value throws before beginObject, so nothing partial reaches the writer.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names fromJson accepts, so toJson output parses back
        // into the same nine fields. The properties read from value use the class's own snake_case
        // and camelCase names.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("masked_card_number")
        stringAdapter.toJson(writer, value.masked_card_number)
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value.transaction_id)
        writer.name("bank_transaction_id")
        stringAdapter.toJson(writer, value.bank_transaction_id)
        writer.name("reference_number")
        stringAdapter.toJson(writer, value.reference_number)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value.merchantId)
        writer.name("terminalId")
        stringAdapter.toJson(writer, value.terminalId)
        writer.name("date")
        longAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VendorPaymentDetails)"
}
