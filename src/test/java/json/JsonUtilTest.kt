/*
 * Checks the Moshi that JsonUtil builds for the app's enums. Every constant must survive an encode
 * and a decode, a few must use the exact strings the server sends, and a string that matches no
 * constant must decode to null instead of throwing. JUnit makes a new test object for each test,
 * so each test gets its own Moshi.
 */
package json

import com.squareup.moshi.Types
import enums.EggStatus
import enums.FontType
import enums.ModType
import enums.RepeatMode
import model.SkuType
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Moshi carries the domain types to and from their wire values. */
@RunWith(RobolectricTestRunner::class)
class JsonUtilTest {
    private val moshi = JsonUtil.moshi()

    @Test
    fun enumAdaptersRoundTripEveryConstant() {
        val types = listOf(
            WidgetSize::class.java, WidgetCode::class.java, WidgetStyle::class.java, WidgetType::class.java,
            SkuType::class.java, EggStatus::class.java, RepeatMode::class.java, ModType::class.java, FontType::class.java
        )
        for (type in types) {
            // Typing the adapter as Any lets one loop serve every enum class; the adapter is
            // looked up by the class itself.
            val adapter = moshi.adapter<Any>(type)
            for (constant in type.enumConstants) {
                // The decode must give back the same constant. If two constants shared a wire
                // value, one of them would come back as the other and fail here; the message names
                // the type and the constant.
                assertEquals("$type $constant", constant, adapter.fromJson(adapter.toJson(constant)))
            }
        }
    }

    @Test
    fun wireValuesAreTheOnesTheServerSends() {
        // toJson writes a JSON string with its quotes, so SkuType.InApp must encode as "inapp",
        // quotes included.
        assertEquals("\"inapp\"", moshi.adapter(SkuType::class.java).toJson(SkuType.InApp))
        assertEquals(EggStatus.AwaitingActivation, moshi.adapter(EggStatus::class.java).fromJson("\"awaitingActivation\""))
        // Map<String, WidgetSize> makes the enum adapter run as a map value inside another
        // adapter, not only when called directly.
        val map = Types.newParameterizedType(Map::class.java, String::class.java, WidgetSize::class.java)
        // The wire value comes from WidgetSize.Large.value itself, so this checks decoding inside
        // a map, not the spelling of the value.
        val sizes = moshi.adapter<Map<String, WidgetSize?>>(map).fromJson("""{"a":"${WidgetSize.Large.value}"}""")
        assertEquals(WidgetSize.Large, sizes!!["a"])
    }

    @Test
    fun unknownWireValueDecodesToNull() {
        // A value that no constant has gives null instead of an exception, so one unknown value
        // does not stop the parse.
        assertNull(moshi.adapter(EggStatus::class.java).fromJson("\"hatched-yesterday\""))
        assertNull(moshi.adapter(WidgetSize::class.java).fromJson("\"\""))
    }
}
