package app.pet.api

import com.melvilia.ala.ui.pet.model.CongratsObtain
import com.melvilia.ala.ui.pet.model.SimpleCongratsObtain

/**
 * 转为 [SimpleCongratsObtain]。
 */
fun CongratsObtain.toSimpleCongratsObtain(): SimpleCongratsObtain {
    // Only these five fields are carried over, each under the same name.
    return SimpleCongratsObtain(
        title = title,
        actionTitle = actionTitle,
        imgURL = imgURL,
        clickAction = clickAction,
        dataType = dataType,
    )
}
