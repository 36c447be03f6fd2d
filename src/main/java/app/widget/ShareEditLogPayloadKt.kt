/*
 * Turns a share-edit log record's raw data into a typed bean chosen by its record type. It
 * serializes the data back to JSON and parses that JSON as text, image or image-emoji record data,
 * and any other record type gets a null bean.
 */
package app.widget

import app.common2.fromJson
import app.common2.toJson
import com.melvilia.ala.ui.widgets.model.ImageEmojiRecordData
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.model.TextRecordData
import enums.RecordType

/**
 * 根据editType，将data解码到payload字段
 */
fun ShareEditLogItem.attachPayload() {
    val log = record
    log.bean = when (log.recordType) {
        RecordType.Text -> {
            val json = log.data.toJson()
            // A null or blank JSON string leaves the bean null rather than being parsed; the same
            // guard repeats in each branch.
            if (json.isNullOrBlank()) null else json.fromJson<TextRecordData>()
        }

        RecordType.Img -> {
            val json = log.data.toJson()
            if (json.isNullOrBlank()) null else json.fromJson<ImageRecordData>()
        }

        RecordType.ImgEmoji -> {
            val json = log.data.toJson()
            if (json.isNullOrBlank()) null else json.fromJson<ImageEmojiRecordData>()
        }

        else -> null
    }
}
