/*
 * Converts ContractInfo to and from a JSON object with five required keys. fromJson reads keys in
 * any order into local nullable slots. It rejects an explicit null at once, but reports a missing
 * key only after the whole object is read. toJson writes the same five keys back in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.Pet

/**
 * JSON codegen adapter for [ContractInfo]. Maps the wire names
 * (contractNumber / promoterNumber / recipientNumber / pet / expireCountdownMs)
 * onto the ContractInfo data class fields.
 */
class ContractInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ContractInfo>() {

    /**
     * Index order here drives the when branches in fromJson: selectName returns 0 for
     * contractNumber through 4 for expireCountdownMs and -1 for any other key, so reordering or
     * inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contractNumber",
        "promoterNumber",
        "recipientNumber",
        "pet",
        "expireCountdownMs",
    )

    /**
     * One String adapter serves contractNumber, promoterNumber and recipientNumber alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contractNumber",
    )
    private val petAdapter: JsonAdapter<Pet> = moshi.adapter(
        Pet::class.java,
        emptySet(),
        "pet",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "expireCountdownMs",
    )

    override fun fromJson(reader: JsonReader): ContractInfo {
        // Null here means the key has not been seen yet; a repeated key simply overwrites the
        // earlier value.
        var contractNumber: String? = null
        var promoterNumber: String? = null
        var recipientNumber: String? = null
        var pet: Pet? = null
        var expireCountdownMs: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails here with unexpectedNull, unlike an
                // absent key, which is caught later by missingProperty.
                0 -> contractNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "contractNumber", "contractNumber", reader,
                    )
                1 -> promoterNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "promoterNumber", "promoterNumber", reader,
                    )
                2 -> recipientNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "recipientNumber", "recipientNumber", reader,
                    )
                3 -> pet = petAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pet", "pet", reader)
                4 -> expireCountdownMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "expireCountdownMs", "expireCountdownMs", reader,
                    )
                -1 -> {
                    // unknown JSON key — skip the name + value pair
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Runs after endObject, so a missing key is reported only once the object is fully read;
        // for example {"contractNumber":"a"} passes the loop and then throws for promoterNumber,
        // the first absent field checked.
        return ContractInfo(
            contractNumber = contractNumber
                ?: throw Util.missingProperty(
                    "contractNumber", "contractNumber", reader,
                ),
            promoterNumber = promoterNumber
                ?: throw Util.missingProperty(
                    "promoterNumber", "promoterNumber", reader,
                ),
            recipientNumber = recipientNumber
                ?: throw Util.missingProperty(
                    "recipientNumber", "recipientNumber", reader,
                ),
            pet = pet
                ?: throw Util.missingProperty("pet", "pet", reader),
            expireCountdownMs = expireCountdownMs
                ?: throw Util.missingProperty(
                    "expireCountdownMs", "expireCountdownMs", reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ContractInfo?) {
        // Writing a null ContractInfo needs this adapter wrapped with nullSafe(); called directly
        // it throws.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("contractNumber")
        stringAdapter.toJson(writer, value.contractNumber)
        writer.name("promoterNumber")
        stringAdapter.toJson(writer, value.promoterNumber)
        writer.name("recipientNumber")
        stringAdapter.toJson(writer, value.recipientNumber)
        writer.name("pet")
        petAdapter.toJson(writer, value.pet)
        writer.name("expireCountdownMs")
        longAdapter.toJson(writer, value.expireCountdownMs)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 12 of
     * "ContractInfo" and one closing parenthesis.
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(").append("ContractInfo").append(')') }
}
