/*
 * Converts between JSON objects and GuideInstallWidgetResult, where title, description and widgets
 * are all required. fromJson reads the object's keys once and matches them against a fixed option
 * table. It sends the two string fields to one shared String adapter and the list to a
 * List<GuideInstallWidgetItem> adapter. toJson writes the same three keys in a fixed order. Both
 * adapters come from the Moshi instance once, at construction, and are reused.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GuideInstallWidgetResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<GuideInstallWidgetResult>() {
    /**
     * selectName returns indices 0, 1 and 2 in this name order, so reordering the names means
     * reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "widgets")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val widgetsAdapter: JsonAdapter<List<GuideInstallWidgetItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GuideInstallWidgetItem::class.java),
            emptySet(),
            "widgets"
        )

    override fun fromJson(reader: JsonReader): GuideInstallWidgetResult {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var widgets: List<GuideInstallWidgetItem>? = null
        while (reader.hasNext()) {
            // A key present with a JSON null fails at once with unexpectedNull, but a key that
            // never appears is caught only after the loop. Keys not in options return -1 and are
            // skipped along with their values, so extra fields are allowed.
            when (reader.selectName(options)) {
                0 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )

                1 -> description =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader
                    )

                2 -> widgets =
                    widgetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "widgets",
                        "widgets",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here means its key was absent, and missingProperty reports that field
        // by name.
        return GuideInstallWidgetResult(
            title ?: throw Util.missingProperty("title", "title", reader),
            description
                ?: throw Util.missingProperty("description", "description", reader),
            widgets ?: throw Util.missingProperty("widgets", "widgets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GuideInstallWidgetResult?) {
        if (value == null) {
            // A null value is not written as JSON null; callers who need that must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("widgets")
        widgetsAdapter.toJson(writer, value.widgets)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("GuideInstallWidgetResult")
            append(')')
        }
}
