/*
 * Ties each font name found in server and H5 data to a bundled font resource. The typeface is
 * loaded on demand from the application context.
 */
package enums

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.Utils
import com.garnera.res.R

/**
 * value is the font name the server and H5 use; the font itself is the res/font file of that name.
 */
enum class FontType(val value: String, val fontRes: Int) {
    ArtpastRegular("artpast_regular", R.font.artpast_regular),
    Arvo("arvo", R.font.arvo),
    Bangers("bangers", R.font.bangers),
    BarlowExtraBold("barlow_extra_bold", R.font.barlow_extra_bold),
    Bungee("bungee", R.font.bungee),
    Butter("butter", R.font.butter),
    Crystal("crystal", R.font.crystal),
    FractureBlack("fracture_black", R.font.fracture_black),
    Jcyt700w("jcyt_700w", R.font.jcyt_700w),
    MontserratAlternates("montserrat_alternates", R.font.montserrat_alternates),
    Mtc7Segment("mtc_7_segment", R.font.mtc_7_segment),
    NewSosis("new_sosis", R.font.new_sosis),
    Orchid("orchid", R.font.orchid),
    OswaldMedium("oswald_medium", R.font.oswald_medium),
    Persevering("persevering", R.font.persevering),
    PoiretOne("poiret_one", R.font.poiret_one),
    ProzaLibre("proza_libre", R.font.proza_libre);

    /**
     * Computed on each read and never stored; a null result means the font could not be loaded, so
     * callers need a fallback.
     */
    val typeface: Typeface?
        get() = ResourcesCompat.getFont(Utils.getApp(), fontRes)
}
