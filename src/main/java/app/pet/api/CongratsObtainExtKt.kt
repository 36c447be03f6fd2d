package app.pet.api

import com.melvilia.ala.ui.pet.model.CongratsObtain
import com.melvilia.ala.ui.pet.model.SimpleCongratsObtain

/**
 * 转为 [SimpleCongratsObtain]。
 */
fun CongratsObtain.toSimpleCongratsObtain(): SimpleCongratsObtain {
    // Only these five fields are carried over. Two are renamed on the way: actionTitle2 becomes
    // title2 and imgURL2 becomes imageUrl2.
    return SimpleCongratsObtain(
        title = title,
        actionTitle = actionTitle,
        imgURL = imgURL,
        clickAction = clickAction,
        dataType = dataType,
    )
}
