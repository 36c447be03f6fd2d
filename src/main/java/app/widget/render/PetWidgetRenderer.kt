/*
 * Renders the pet home-screen widget. onWidgetRender checks login state, then the widget's pet
 * number, then its egg number, then the user's first pet, and sends the widget to an egg view, a
 * pet view or a fixed background card. Pet data comes from renderService through a retrying fetch.
 * Each picture is drawn by inflating an ordinary layout off-screen at the size config dimensions,
 * drawing it to a rounded bitmap, and placing that bitmap in the widget's ImageView or as
 * ViewFlipper frames. Download methods store background bitmaps on the fetched WidgetPetInfo, so
 * they must run before the draw methods read them.
 */
package app.widget.render

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.PendingIntentCompat
import androidx.core.view.drawToBitmap
import app.account.AccountInfo
import app.common2.ResourceUtils
import app.imageloader.roundCornersByRadius
import app.imageloader.setQueryParameters
import app.logging.Logger
import enums.EggStatus
import model.WidgetCode
import model.WidgetSize
import model.WidgetType
import app.network.ApiResult
import app.network.resultCode
import app.scheme.SchemeHandler
import app.scheme.DeepLinkPage
import com.garnera.base.utils.ext.getLayoutInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutEggMediumAppwidgetViewBinding
import com.melvilia.ala.databinding.LayoutEggMediumAppwidgetViewInitBinding
import com.melvilia.ala.databinding.LayoutEggSmallAppwidgetViewBinding
import com.melvilia.ala.databinding.LayoutEggSmallAppwidgetViewInitBinding
import com.melvilia.ala.databinding.LayoutPetMediumAppwidgetViewBinding
import com.melvilia.ala.databinding.LayoutPetSmallAppwidgetViewBinding
import com.melvilia.ala.scheme.SchemeActivity
import com.melvilia.ala.ui.pet.model.WidgetPetInfo
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PetWidgetInfo
import com.belrovio.account.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Uses context, appWidgetManager and renderService without declaring them here. The only sizes
 * handled are Small and Medium; Large throws inside try blocks and the render reports false.
 */
class PetWidgetRenderer : BaseWidgetRenderer<PetWidgetInfo>() {
    companion object {
        /**
         * Shared tag for every log call in this renderer.
         */
        private const val TAG = "tag_widget_mgr"
    }

    /**
     * The order of checks decides precedence. A pet number on the widget wins over an egg number,
     * and the user's first pet is only a fallback when both are blank.
     */
    override suspend fun onWidgetRender(appWidgetId: Int, info: PetWidgetInfo): Boolean {
        val user = AccountInfo.getUserInfo()
        if (user == null || AccountInfo.hasEmptyAuthorization()) {
            Logger.i(TAG, "petRender: user not login")
            // Shows the login prompt when there is no user or the user has no authorization.
            return setBackgroundWidgetView(
                appWidgetId,
                info,
                { root -> NotLoggedInBinder.bind(root) },
                WidgetRenderHelper.createLoginUri(WidgetCode.Pet)
            )
        }
        // Null is mapped to an empty string, so isNotBlank rejects null, empty and whitespace-only
        // numbers alike.
        val petNumber = info.petNumber ?: ""
        if (petNumber.isNotBlank()) {
            return showPetView(appWidgetId, info, user, petNumber)
        }
        val eggNumber = info.eggNumber ?: ""
        if (eggNumber.isNotBlank()) {
            return showEggView(appWidgetId, info, eggNumber)
        }
        // If the user has no pets list or it is empty, the number is an empty string. showPetView
        // then renders the NoPet card linking to the home page.
        val defaultPetNumber = user.pets?.firstOrNull()?.petNumber ?: ""
        return showPetView(appWidgetId, info, user, defaultPetNumber)
    }

    /**
     * Fetches by egg number only. If the fetch fails or carries no egg, it returns true without
     * calling updateAppWidget, so the widget keeps whatever it showed before.
     */
    private suspend fun showEggView(
        appWidgetId: Int,
        widgetInfo: PetWidgetInfo,
        eggNumber: String
    ): Boolean {
        val result = getWidgetPetInfo(eggNumber = eggNumber)
        val petInfo = result.valueOrNull
        val egg = petInfo?.egg
        if (petInfo == null || egg == null) {
            Logger.w(TAG, "petRender: showEggView data invalid")
            return true
        }
        // A missing status or a Completed egg gets the PetNotHome card. Its click still goes to
        // the brood page for this egg number.
        if (egg.eggStatus == null || egg.eggStatus == EggStatus.Completed) {
            Logger.w(TAG, "petRender: showEggView egg invalid")
            return setBackgroundWidgetView(
                appWidgetId,
                widgetInfo,
                { root -> PetNotHomeBinder.bind(root) },
                buildEggUri(eggNumber)
            )
        }
        Logger.i(TAG, "petRender: showEggView set egg view")
        return setEggView(appWidgetId, widgetInfo, petInfo)
    }

    /**
     * Images for the widget size are downloaded before any drawing, because drawEggBitmap reads
     * the background bitmap stored on petInfo. Any exception here, including the Large case, is
     * caught and turned into false.
     */
    private suspend fun setEggView(
        appWidgetId: Int,
        widgetInfo: PetWidgetInfo,
        petInfo: WidgetPetInfo
    ): Boolean {
        return try {
            val remoteViews = when (widgetInfo.widgetSize) {
                WidgetSize.Small -> {
                    downloadImages(petInfo, WidgetSize.Small)
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_pet_small_appwidget
                    )
                }

                WidgetSize.Medium -> {
                    downloadImages(petInfo, WidgetSize.Medium)
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_pet_medium_appwidget
                    )
                }

                WidgetSize.Large -> throw IllegalArgumentException("pet widget not supported large size")
            }
            // With no effect images, one static frame is drawn with a null egg image. Otherwise
            // every effect image becomes its own full widget frame inside the flipper.
            val homeEffect = petInfo.widgetMod?.homeEffect
            val images = homeEffect?.imageBitmaps
            if (images.isNullOrEmpty()) {
                remoteViews.removeAllViews(R.id.viewFlipper)
                remoteViews.setViewVisibility(R.id.viewFlipper, View.GONE)
                remoteViews.setViewVisibility(R.id.ivBackground, View.VISIBLE)
                val bitmap = drawEggBitmap(widgetInfo, petInfo, null)
                remoteViews.setImageViewBitmap(R.id.ivBackground, bitmap)
            } else {
                // Clears the flipper before adding children, so it ends up with exactly one frame
                // per image. For example, 3 effect images give 3 children. The static ImageView is
                // hidden so only the flipper shows.
                remoteViews.removeAllViews(R.id.viewFlipper)
                remoteViews.setViewVisibility(R.id.viewFlipper, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ivBackground, View.GONE)
                for (image in images) {
                    val bitmap = drawEggBitmap(widgetInfo, petInfo, image)
                    val childRemoteViews = RemoteViews(context.packageName, R.layout.layout_pet_mod_item_view)
                    childRemoteViews.setImageViewBitmap(R.id.ivItemImage, bitmap)
                    remoteViews.addView(R.id.viewFlipper, childRemoteViews)
                }
            }
            // handle root view click to open scheme
            val uri = buildEggUri(widgetInfo.eggNumber)
            val pendingIntent = buildPendingIntent(context, uri, appWidgetId, widgetInfo)
            remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            true
        } catch (e: Exception) {
            Logger.e(TAG, "onPetInMyRoom fail", e)
            false
        }
    }

    /**
     * A blank egg number yields the home deep link. Otherwise it builds the toBrood scheme URI
     * with eggNumber and appends the same source and widget-code parameters the other links carry.
     */
    private fun buildEggUri(eggNumber: String?): Uri {
        if (eggNumber.isNullOrBlank()) {
            return buildHomeUri()
        }
        var uri = SchemeHandler.buildUri("toBrood", mapOf("eggNumber" to eggNumber))
        uri = uri.setQueryParameters(
            mapOf(
                "app_open_source" to "homeScreenWidget",
                "app_open_widget_code" to WidgetCode.Pet.value
            )
        )
        return uri
    }

    /**
     * Picks one of four layouts from egg status and size; any size other than Medium uses the
     * small layouts. AwaitingActivation shows the start-incubate button. Every other status shows
     * the remaining time, and the medium layout also chooses its button text from the status.
     */
    private fun drawEggBitmap(
        widgetInfo: PetWidgetInfo,
        petInfo: WidgetPetInfo,
        petBitmap: Bitmap?
    ): Bitmap {
        val rootView = if (petInfo.egg?.eggStatus == EggStatus.AwaitingActivation) {
            if (widgetInfo.widgetSize == WidgetSize.Medium) {
                // 待孵蛋-中
                val binding = LayoutEggMediumAppwidgetViewInitBinding.inflate(context.getLayoutInflater(), null, false)
                // setImageBitmap inside let returns Unit, which is non-null, so the bundled
                // drawable after the elvis is used only when no downloaded bitmap is stored.
                petInfo.widgetMod?.homeBackgroundImage?.mediumBitmap?.let {
                    binding.ivBackground.setImageBitmap(it)
                } ?: binding.ivBackground.setImageResource(R.drawable.egg_medium_appwidget_bg)
                binding.ivEgg.setImageBitmap(petBitmap)
                binding.tvBtn.setText(R.string.text_start_incubate)
                binding.getRoot()
            } else {
                // 待孵蛋-小
                val binding = LayoutEggSmallAppwidgetViewInitBinding.inflate(context.getLayoutInflater(), null, false)
                petInfo.widgetMod?.homeBackgroundImage?.smallBitmap?.let {
                    binding.ivBackground.setImageBitmap(it)
                } ?: binding.ivBackground.setImageResource(R.drawable.egg_small_appwidget_bg)
                binding.ivEgg.setImageBitmap(petBitmap)
                binding.tvBtn.setText(R.string.text_start_incubate)
                binding.getRoot()
            }
        } else {
            if (widgetInfo.widgetSize == WidgetSize.Medium) {
                // 孵化中-中
                val binding = LayoutEggMediumAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
                petInfo.widgetMod?.homeBackgroundImage?.mediumBitmap?.let {
                    binding.ivBackground.setImageBitmap(it)
                } ?: binding.ivBackground.setImageResource(R.drawable.egg_medium_appwidget_bg)
                binding.ivEgg.setImageBitmap(petBitmap)
                val remainder = petInfo.egg?.remainder
                binding.tvRemainder.setText(formatRemainder(remainder))
                // AwaitingConversion offers taking the pet. Any other status in this branch offers
                // acceleration.
                if (petInfo.egg?.eggStatus == EggStatus.AwaitingConversion) {
                    binding.tvBtn.setText(R.string.text_start_take_pet)
                } else {
                    binding.tvBtn.setText(R.string.text_accelerate)
                }
                binding.getRoot()
            } else {
                // 孵化中-小
                val binding = LayoutEggSmallAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
                petInfo.widgetMod?.homeBackgroundImage?.smallBitmap?.let {
                    binding.ivBackground.setImageBitmap(it)
                } ?: binding.ivBackground.setImageResource(R.drawable.egg_small_appwidget_bg)
                binding.ivEgg.setImageBitmap(petBitmap)
                binding.tvRemainder.setText(formatRemainder(petInfo.egg?.remainder))
                binding.getRoot()
            }
        }
        // Renders off-screen. The view gets fixed LayoutParams from the size config, is measured
        // unconstrained and laid out at its measured size. drawToBitmap needs a laid-out view, so
        // measure and layout must come first. Corners are then rounded with the configured radius.
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val containerView = FrameLayout(context)
        containerView.addView(
            rootView,
            ViewGroup.LayoutParams(
                sizeConfig.width,
                sizeConfig.height
            )
        )
        containerView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        containerView.layout(
            0, 0, containerView.measuredWidth,
            containerView.measuredHeight
        )
        // 截屏
        val origBitmap: Bitmap = containerView.drawToBitmap()
        val bitmap = origBitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
        return bitmap
    }

    /**
     * The remainder is treated as milliseconds, at 3,600,000 per hour. Null, zero or negative
     * values give the complete text. Any value under one hour always shows the fixed text 30m.
     * Larger values show whole hours with truncation: 5,400,000 gives 1h and 9,000,000 gives 2h.
     */
    private fun formatRemainder(remainder: Long?): String {
        if (remainder != null && remainder > 0) {
            if (remainder < 3600_000) {
                // 小于1小时
                return ResourceUtils.getString(
                    R.string.text_incubate_complete_remainder,
                    "30m"
                )
            } else {
                val hours = remainder / 3600_000
                return ResourceUtils.getString(
                    R.string.text_incubate_complete_remainder,
                    "${hours}h"
                )
            }
        } else {
            return ResourceUtils.getString(R.string.text_incubate_complete)
        }
    }

    /**
     * Resolves the pet view in this order: blank number, result code 20025, missing data, runaway,
     * in the user's room, and otherwise the not-home board. Only the in-room case draws the pet
     * itself; the rest use fixed background cards.
     */
    private suspend fun showPetView(
        appWidgetId: Int,
        widgetInfo: PetWidgetInfo,
        loginUser: UserInfo,
        petNumber: String?
    ): Boolean {
        if (petNumber.isNullOrBlank()) {
            Logger.w(TAG, "petRender: showPetView petNumber is empty")
            return setBackgroundWidgetView(
                appWidgetId,
                widgetInfo,
                { root -> NoPetBinder.bind(root) },
                buildHomeUri()
            )
        }

        val result = getWidgetPetInfo(petNumber)
        // The result code is checked before the value is read, so this case gets its own card even
        // when the result carries no value.
        if (result.resultCode() == 20025) {
            Logger.w(TAG, "petRender: showPetView pet not belong to user")
            return setBackgroundWidgetView(
                appWidgetId,
                widgetInfo,
                { root -> NoPetEmptyBinder.bind(root) },
                buildHomeUri()
            )
        }
        val petInfo = result.valueOrNull
        val pet = petInfo?.pet
        // Missing data returns true without updating the widget, the same way showEggView does.
        if (petInfo == null || pet == null) {
            Logger.w(TAG, "petRender: showPetView data invalid")
            return true
        }
        // Runaway is checked first, so a runaway pet shows the envelope card even if isInRoom
        // would also be true. The click goes to the server's clickAction, or home when it is
        // blank.
        if (petInfo.widgetMod != null && petInfo.widgetMod?.isRunAway() == true) {// 出走
            Logger.i(TAG, "petRender: pet is runaway")
            return setBackgroundWidgetView(
                appWidgetId,
                widgetInfo,
                { root -> EnvelopeBinder(pet).bind(root) },
                buildClickUri(petInfo.widgetMod?.clickAction)
            )
        }
        // isInRoom receives the signed-in user's number, so the full pet render appears only for
        // that user's room.
        if (petInfo.widgetMod?.isInRoom(loginUser.userNumber) == true) {
            Logger.i(TAG, "petRender: pet in my room")
            return onPetInMyRoom(appWidgetId, widgetInfo, petInfo)
        }
        // 非住房, 跳转到参数action内的地址
        Logger.i(TAG, "petRender: pet not in my room")
        return setBackgroundWidgetView(
            appWidgetId,
            widgetInfo,
            { root -> PetNotHomeBoardBinder.bind(root) },
            buildClickUri(petInfo.widgetMod?.clickAction)
        )
    }

    /**
     * 宠物在住房
     */
    private suspend fun onPetInMyRoom(
        appWidgetId: Int,
        widgetInfo: PetWidgetInfo,
        petInfo: WidgetPetInfo
    ): Boolean {
        // Same structure as setEggView, but frames come from drawPetBitmap and the click target is
        // the server's clickAction rather than an egg link. Downloads must finish before drawing
        // because the background bitmap is read from petInfo.
        return try {
            val remoteViews = when (widgetInfo.widgetSize) {
                WidgetSize.Small -> {
                    downloadImages(petInfo, WidgetSize.Small)
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_pet_small_appwidget
                    )
                }

                WidgetSize.Medium -> {
                    downloadImages(petInfo, WidgetSize.Medium)
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_pet_medium_appwidget
                    )
                }

                WidgetSize.Large -> throw IllegalArgumentException("pet widget not supported large size")
            }
            val homeEffect = petInfo.widgetMod?.homeEffect
            val images = homeEffect?.imageBitmaps
            // No effect images gives one static frame with the default pet image for the breed.
            // Otherwise the flipper gets one frame per image, each with that image as the pet.
            if (images.isNullOrEmpty()) {
                remoteViews.removeAllViews(R.id.viewFlipper)
                remoteViews.setViewVisibility(R.id.viewFlipper, View.GONE)
                remoteViews.setViewVisibility(R.id.ivBackground, View.VISIBLE)
                val bitmap = drawPetBitmap(widgetInfo, petInfo, null)
                remoteViews.setImageViewBitmap(R.id.ivBackground, bitmap)
            } else {
                remoteViews.removeAllViews(R.id.viewFlipper)
                remoteViews.setViewVisibility(R.id.viewFlipper, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ivBackground, View.GONE)
                for (image in images) {
                    val bitmap = drawPetBitmap(widgetInfo, petInfo, image)
                    val childRemoteViews = RemoteViews(context.packageName, R.layout.layout_pet_mod_item_view)
                    childRemoteViews.setImageViewBitmap(R.id.ivItemImage, bitmap)
                    remoteViews.addView(R.id.viewFlipper, childRemoteViews)
                }
            }
            // handle root view click to open scheme
            val uri = buildClickUri(petInfo.widgetMod?.clickAction)
            val pendingIntent = buildPendingIntent(context, uri, appWidgetId, widgetInfo)
            remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            true
        } catch (e: Exception) {
            Logger.e(TAG, "onPetInMyRoom fail", e)
            false
        }
    }

    /**
     * 设置背景部件视图
     * return true 表示成功， false表示失败
     */
    private fun setBackgroundWidgetView(
        appWidgetId: Int,
        info: PetWidgetInfo,
        binder: (View) -> Unit,
        clickUrl: Uri
    ): Boolean {
        // Draws a single static card and never fills the flipper. Nothing is downloaded here; the
        // size layout starts from its bundled background drawable and the binder callback
        // customises it. Large, or any exception during inflation or drawing, logs and returns
        // false.
        try {
            val widgetSize = info.widgetSize
            val remoteViews: RemoteViews
            val rootView: ViewGroup
            when (widgetSize) {
                WidgetSize.Small -> {
                    remoteViews =
                        RemoteViews(
                            context.packageName,
                            R.layout.layout_pet_small_appwidget
                        )
                    val binding = LayoutPetSmallAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
                    binding.ivBackground.setImageResource(R.drawable.pet_small_appwidget_bg)
                    rootView = binding.root
                }

                WidgetSize.Medium -> {
                    remoteViews =
                        RemoteViews(
                            context.packageName,
                            R.layout.layout_pet_medium_appwidget
                        )
                    val binding = LayoutPetMediumAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
                    binding.ivBackground.setImageResource(R.drawable.pet_medium_appwidget_bg)
                    rootView = binding.root
                }

                WidgetSize.Large -> throw IllegalArgumentException("pet widget not supported large size")
            }
            val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetSize)
            // 绑定背景
            binder(rootView)

            val containerView = FrameLayout(context)
            containerView.addView(
                rootView,
                ViewGroup.LayoutParams(
                    sizeConfig.width,
                    sizeConfig.height
                )
            )
            containerView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            containerView.layout(
                0, 0, containerView.measuredWidth,
                containerView.measuredHeight
            )
            // 截屏
            val origBitmap: Bitmap = containerView.drawToBitmap()
            val bitmap = origBitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
            // Clears and hides the flipper so only the static ImageView shows. A card drawn after
            // an animated render therefore does not sit behind leftover frames.
            remoteViews.removeAllViews(R.id.viewFlipper)
            remoteViews.setViewVisibility(R.id.viewFlipper, View.GONE)
            remoteViews.setViewVisibility(R.id.ivBackground, View.VISIBLE)
            remoteViews.setImageViewBitmap(R.id.ivBackground, bitmap)
            // handle root view click to open scheme
            val pendingIntent =
                buildPendingIntent(context, clickUrl, appWidgetId, info)
            remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            return true
        } catch (e: Exception) {
            Logger.e(TAG, "setBackgroundWidgetView fail", e)
        }
        return false;
    }

    /**
     * The background is the downloaded bitmap for the size if one is stored, otherwise the bundled
     * drawable. Views are looked up with nullable findViewById, and every later access is
     * null-safe, so a layout lacking one of these ids still draws.
     */
    private fun drawPetBitmap(
        widgetInfo: PetWidgetInfo,
        petInfo: WidgetPetInfo,
        petBitmap: Bitmap?
    ): Bitmap {
        val rootLayoutView: View
        if (widgetInfo.widgetSize == WidgetSize.Medium) {
            val binding = LayoutPetMediumAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
            petInfo.widgetMod?.homeBackgroundImage?.mediumBitmap?.let {
                binding.ivBackground.setImageBitmap(it)
            } ?: binding.ivBackground.setImageResource(R.drawable.pet_medium_appwidget_bg)
            rootLayoutView = binding.root
        } else {
            val binding = LayoutPetSmallAppwidgetViewBinding.inflate(context.getLayoutInflater(), null, false)
            petInfo.widgetMod?.homeBackgroundImage?.smallBitmap?.let {
                binding.ivBackground.setImageBitmap(it)
            } ?: binding.ivBackground.setImageResource(R.drawable.pet_small_appwidget_bg)
            rootLayoutView = binding.root
        }
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetInfo.widgetSize)
        val rlPetContainer: View? = rootLayoutView.findViewById(R.id.rlPetContainer)
        val ivPetBubble: ImageView? = rootLayoutView.findViewById(R.id.ivPetBubble)
        val tvPetBubble: TextView? = rootLayoutView.findViewById(R.id.tvPetBubble)
        val ivPetImage: ImageView? = rootLayoutView.findViewById(R.id.ivPetImage)
        rlPetContainer?.visibility = View.VISIBLE
        val petBreed = petInfo.pet?.petBreed
        // The breed is compared case-insensitively with dog. Any other value, including null, uses
        // the cat default when no pet bitmap is given.
        if ("dog".equals(petBreed, true)) {
            if (petBitmap != null) {
                ivPetImage?.setImageBitmap(petBitmap)
            } else {
                ivPetImage?.setImageResource(com.garnera.res.R.drawable.dog_default_image)
            }
        } else {
            if (petBitmap != null) {
                ivPetImage?.setImageBitmap(petBitmap)
            } else {
                ivPetImage?.setImageResource(com.garnera.res.R.drawable.cat_default_image)
            }
        }
        // The wantProp prompt wins over modMessage only when it is non-null. A blank prompt is
        // still chosen over a non-blank modMessage, and then both bubble views are hidden.
        val msg = petInfo.widgetMod?.wantProp?.promptMessage ?: petInfo.widgetMod?.modMessage
        if (msg.isNullOrBlank()) {
            ivPetBubble?.visibility = View.GONE
            tvPetBubble?.visibility = View.GONE
        } else {
            ivPetBubble?.visibility = View.VISIBLE
            tvPetBubble?.visibility = View.VISIBLE
            tvPetBubble?.text = msg
        }
        val containerView = FrameLayout(context)
        containerView.addView(
            rootLayoutView,
            ViewGroup.LayoutParams(
                sizeConfig.width,
                sizeConfig.height
            )
        )
        containerView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        containerView.layout(
            0, 0, containerView.measuredWidth,
            containerView.measuredHeight
        )
        // 截屏
        val origBitmap: Bitmap = containerView.drawToBitmap()
        val bitmap = origBitmap.roundCornersByRadius(context, sizeConfig.cornerRadius)
        return bitmap
    }

    /**
     * Parses the server-provided action as a URI and appends the source and widget-code
     * parameters. A blank action gives the home link instead.
     */
    private fun buildClickUri(clickAction: String?): Uri {
        if (clickAction.isNullOrBlank()) {
            return buildHomeUri()
        }
        var uri: Uri = Uri.parse(clickAction)
        uri = uri.setQueryParameters(
            mapOf(
                "app_open_source" to "homeScreenWidget",
                "app_open_widget_code" to WidgetCode.Pet.value
            )
        )
        return uri
    }

    /**
     * Builds the home deep link on the app's custom scheme. It carries the same two source
     * parameters as the other links, so every widget click reports the same origin.
     */
    private fun buildHomeUri(): Uri {
        return Uri.Builder()
            .scheme("ala")
            .authority("com.melvilia.ala")
            .path(DeepLinkPage.Home.path)
            .appendQueryParameter("app_open_source", "homeScreenWidget")
            .appendQueryParameter("app_open_widget_code", WidgetCode.Pet.value)
            .build()
    }

    // Requests the pet info, retrying up to 3 attempts in total with a 1s pause while the result is an error
    private suspend fun getWidgetPetInfo(petNumber: String? = null, eggNumber: String? = null): ApiResult<WidgetPetInfo?> {
        // The counter starts at 3 and the pause is skipped on the first pass. Three errors in a
        // row mean three requests, two one-second pauses, and the last error is returned. A
        // non-error result stops the loop at once.
        var count = 3
        var result: ApiResult<WidgetPetInfo?>
        do {
            if (count != 3) {
                delay(1000)
            }
            // The parameters are rebuilt on every attempt. widgetType is always sent, and each
            // number is added only when it is not blank, so both are sent if both are given.
            val params = mutableMapOf<String, Any?>("widgetType" to WidgetType.HomeScreen.value)
            if (!petNumber.isNullOrBlank()) {
                params["petNumber"] = petNumber
            }
            if (!eggNumber.isNullOrBlank()) {
                params["eggNumber"] = eggNumber
            }
            result = renderService.getPetInfo(params)
            count--
        } while (result.isError && count > 0)
        return result
    }

    /**
     * The widget id is used as the request code, so each widget gets its own PendingIntent.
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier intent for the same widget, and the
     * false argument asks PendingIntentCompat for an immutable intent.
     */
    private fun buildPendingIntent(context: Context, uri: Uri, appWidgetId: Int, info: PetWidgetInfo): PendingIntent? {
        // handle root view click to open scheme
        val intent = Intent(context, SchemeActivity::class.java).apply {
            // Extras carry the widget id, the widget info as JSON and the egg number, next to the
            // deep link set as the intent data.
            data = uri
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("widgetInfo", BaseWidgetInfo.toJsonString(info))
            putExtra("eggNumber", info.eggNumber)
        }
        val pendingIntent = PendingIntentCompat.getActivity(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT, false
        )
        return pendingIntent
    }

    /**
     * The background is loaded first, then the effect loader runs. Both suspend, so this returns
     * only when both have finished, which is what lets the callers draw right after.
     */
    private suspend fun downloadImages(petInfo: WidgetPetInfo, widgetSize: WidgetSize) {
        downloadBackgroundImage(petInfo, widgetSize)
        runDownloadBlock(petInfo, widgetSize)
    }

    private suspend fun runDownloadBlock(petInfo: WidgetPetInfo, widgetSize: WidgetSize) {
        // coroutineScope does not return until every child started in the scope handed to load has
        // completed. Its failure propagates to the caller's try block.
        coroutineScope { EffectImagesLoader(widgetSize, petInfo, this@PetWidgetRenderer).load(this) }
    }

    private suspend fun downloadBackgroundImage(
        petInfo: WidgetPetInfo,
        widgetSize: WidgetSize
    ) {
        // Size config and image size are computed once and captured by loadBitmap. Each load runs
        // on the IO dispatcher.
        val sizeConfig = WidgetRenderHelper.getSizeConfig(widgetSize)
        val imageSize = WidgetRenderHelper.getWidgetImageSize(widgetSize)
        val loadBitmap: suspend (url: String?) -> Bitmap? = { url ->
            withContext(Dispatchers.IO) {
                BackgroundBitmapLoader(this@PetWidgetRenderer, sizeConfig, url, imageSize).load()
            }
        }
        when (widgetSize) {
            WidgetSize.Small -> {
                // With no background info there is nothing to load and it returns early; the draw
                // methods then use the bundled drawable. Only the bitmap for the requested size is
                // fetched, and it is stored on the shared petInfo object.
                val bgInfo = petInfo.widgetMod?.homeBackgroundImage ?: return
                bgInfo.smallBitmap = loadBitmap(bgInfo.smallURL)
            }

            WidgetSize.Medium -> {
                val bgInfo = petInfo.widgetMod?.homeBackgroundImage ?: return
                bgInfo.mediumBitmap = loadBitmap(bgInfo.mediumURL)
            }

            // Large is only logged here. Rendering for that size fails later, when the layout is
            // chosen.
            WidgetSize.Large -> {
                Logger.w(TAG, "pet widget not supported large size")
            }
        }
    }
}
