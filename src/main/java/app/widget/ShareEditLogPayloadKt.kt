package app.widget

import app.common2.fromJson
import com.garnera.base.utils.toJsonString
import com.melvilia.ala.ui.widgets.model.ImageEmojiRecordData
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.model.ShareEditLogItem
import com.melvilia.ala.ui.widgets.model.TextRecordData
import edit.EditType

/**
 * 根据editType，将data解码到payload字段
 */
fun ShareEditLogItem.attachPayload() {
    val log = editLog
    log.payload = when (log.editType) {
        EditType.Text -> {
            // The data is serialized back to JSON and parsed as the record type for this edit
            // type. Blank JSON gives a null payload.
            val json = log.data.toJsonString()
            if (json.isNullOrBlank()) null else json.fromJson<TextRecordData>()
        }

        EditType.Img -> {
            val json = log.data.toJsonString()
            if (json.isNullOrBlank()) null else json.fromJson<ImageRecordData>()
        }

        EditType.ImgEmoji -> {
            val json = log.data.toJsonString()
            if (json.isNullOrBlank()) null else json.fromJson<ImageEmojiRecordData>()
        }

        // With no edit type, the payload stays null.
        null -> null
    }
}
