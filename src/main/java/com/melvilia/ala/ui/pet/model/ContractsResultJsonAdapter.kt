/*
 * Converts ContractsResult to and from a JSON object with one optional contracts key. fromJson
 * records in a bit mask whether the key appeared. If it did, the primary constructor is used; if
 * not, a cached reflective default-arguments constructor applies the declared default.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContractsResultJsonAdapter(moshi: Moshi) : JsonAdapter<ContractsResult>() {

    /**
     * Cached after the first reflective lookup; concurrent first calls may each repeat the lookup
     * before storing it.
     */
    @Volatile private var constructorRef: Constructor<ContractsResult>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("contracts")

    private val contractsAdapter: JsonAdapter<List<ContractInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ContractInfo::class.java),
        emptySet(),
        "contracts",
    )

    override fun fromJson(reader: JsonReader): ContractsResult {
        var contracts: List<ContractInfo>? = null
        // Bit 0 set means contracts was absent: it starts at -1, and reading the key clears bit 0
        // to give -2, even when the value is JSON null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contracts = contractsAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -2) {
            return ContractsResult(contracts = contracts)
        }
        // For {} the mask stays -1, so this constructor gets contracts = null with bit 0 set and
        // uses the declared default instead.
        val kotlinConstructor = constructorRef ?: ContractsResult::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return kotlinConstructor.newInstance(contracts, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ContractsResult?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("contracts")
        contractsAdapter.toJson(writer, value.contracts)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("ContractsResult").append(')') }
}
