/*
 * Renders a distance widget showing the signed-in user, one shared friend, the distance between
 * them, a last-update label, a background and an optional decoration. bind accepts only
 * DistanceWidgetInfo, stores it in distanceInfo and passes it to updateViews. updateViews first
 * swaps in a freshly inflated child layout, then fills whichever views that layout contains by
 * looking them up by id. A together layout is chosen when the distance model reports isTogether;
 * otherwise the normal layout is chosen by widget size. When scale differs from 1, view sizes, the
 * whole tree and selected margins are rescaled after each inflation, so every rebuild starts from
 * unscaled XML values.
 */
package com.melvilia.ala.ui.widgets.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import app.account.AccountInfo
import app.common2.DateUtils2
import app.common2.ResourceUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.imageloader.roundCornersByRadius
import widgetfactory.WidgetViewFactory
import app.widget.render.WidgetRenderHelper
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDistanceTogetherView1Binding
import com.melvilia.ala.databinding.LayoutDistanceTogetherView2Binding
import com.melvilia.ala.databinding.LayoutDistanceWidgetView1Binding
import com.melvilia.ala.databinding.LayoutDistanceWidgetView2Binding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DistanceWidgetInfo
import model.WidgetSize
import model.WidgetStyle
import kotlin.jvm.JvmOverloads

/**
 * textScale is handed unchanged to BaseWidgetView.
 */
class DistanceWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1f
) : BaseWidgetView (context, attrs, defStyleAttr, textScale)  {

    /**记录数据源
     */
    var distanceInfo: DistanceWidgetInfo? = null

    /**
     * Returns the last info accepted by bind, or null before any DistanceWidgetInfo has been
     * bound.
     */
    override fun getBindWidgetInfo(): BaseWidgetInfo? = distanceInfo

    /**
     * Other BaseWidgetInfo subtypes are ignored, leaving both distanceInfo and the current views
     * unchanged.
     */
    override fun bind(widgetInfo: BaseWidgetInfo) {
        if (widgetInfo is DistanceWidgetInfo) {
            distanceInfo = widgetInfo
            updateViews(widgetInfo)
        }
    }

    /**
     * widgetStyle is not used, so the layout depends on size alone. Old children are removed
     * before the new root is added, so repeated calls never stack layouts. Only ivLine has its
     * margins scaled here, while updateViews scales a longer list of ids.
     */
    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        val rootView =  inflateLayout(widgetSize)
        removeAllViews()
        addView(rootView)
        // applyScale covers the whole widget, and margins are scaled separately through
        // scaleMargins.
        if (scale != 1f){
            WidgetViewFactory.applyScale(this, scale)
            findViewById<View>(R.id.ivLine)?.scaleMargins( scale)
        }


    }

    /**
     * Returns the unattached root of the size-specific layout. The binding inflates with
     * attachToRoot false, so the caller must add it. Medium and Large share the second layout, but
     * only Small and Medium pass their views through ScanViewHelper.scaleViews, so Large keeps its
     * XML sizes at this step.
     */
    fun inflateLayout(widgetSize: WidgetSize): RelativeLayout{
        return when(widgetSize){
            WidgetSize.Small->{

                val binding = LayoutDistanceWidgetView1Binding.inflate(getInflater(), this, false)
                ScanViewHelper.scaleViews(arrayOf(binding.ivmyAvatar, binding.ivAvatar, binding.ivMy, binding.ivLine, binding.ivFriend, binding.rlmybgavatar, binding.rlbgacatar),
                    widgetSize, scale)
                binding.root
            }
            WidgetSize.Medium->{
                val binding = LayoutDistanceWidgetView2Binding.inflate(getInflater(), this, false)
                ScanViewHelper.scaleViews(arrayOf(binding.ivmyAvatar, binding.ivAvatar, binding.ivMy, binding.ivLine, binding.ivFriend, binding.ffTv, binding.rlmybgavatar, binding.rlbgacatar, binding.space),
                    widgetSize, scale)

                binding.root
            }
            WidgetSize.Large->{
                val binding = LayoutDistanceWidgetView2Binding.inflate(getInflater(), this, false)
                binding.root
            }
        }
    }

    /**
     * Builds the layout used when both users are together: Small gets the first together layout
     * and every other size gets the second. Children are cleared before the new root is added, so
     * only one layout stays attached. Margin scaling runs only when scale is not 1. The second
     * layout also scales its avatar and nickname containers as well as love.
     */
    fun bindTogetherLayout(info: DistanceWidgetInfo){
        if (info.widgetSize == WidgetSize.Small){
            val binding = LayoutDistanceTogetherView1Binding.inflate(getInflater(), this, false)
            removeAllViews()

            ScanViewHelper.scaleViews(arrayOf(binding.myAvatar, binding.avatar, binding.love, binding.myBackgroundAvatarLayout,  binding.backgroundAvatarLayout),
                info.widgetSize, scale)
            if (scale != 1f){
                binding.love.scaleMargins( scale)
                WidgetViewFactory.applyScale(binding.root, scale)
            }
            removeAllViews()
            addView(binding.root)
        }else{
            val binding = LayoutDistanceTogetherView2Binding.inflate(getInflater(), this, false)
            removeAllViews()
            ScanViewHelper.scaleViews(arrayOf(binding.myAvatar, binding.avatar, binding.frame, binding.love, binding.myBackgroundAvatarLayout,binding.backgroundAvatarLayout,binding.friendAvatarLayout,
                binding.myAvatarLayout),
                info.widgetSize, scale)
            if (scale != 1f){
                binding.love.scaleMargins( scale)
                binding.avatarLayout.scaleMargins( scale)
                binding.myNickName.scaleMargins( scale)
                binding.friendNickName.scaleMargins( scale)
                binding.friendAvatarLayout.scaleMargins( scale)
                binding.myAvatarLayout.scaleMargins( scale)
                WidgetViewFactory.applyScale(binding.root, scale)
            }
            removeAllViews()
            addView(binding.root)
        }
    }

   /**
    * Rebuilds the view tree from info, then fills each view found by id. Every lookup is
    * null-safe, so a layout that lacks one of these ids is simply skipped rather than failing.
    */
   @SuppressLint("SetTextI18n")
   fun updateViews(info: DistanceWidgetInfo) {
        // A null distance model or a null isTogether counts as false and yields the normal
        // size-based layout.
        if (info.distanceModel?.isTogether == true){
                bindTogetherLayout(info)
            }else{
                val layout = inflateLayout(info.widgetSize)
                removeAllViews()
                addView(layout)
                // After applyScale on the whole widget, the margins of the listed ids are
                // multiplied by scale. Ids absent from the chosen layout return null and are
                // skipped.
                if (scale != 1f){
                    WidgetViewFactory.applyScale(this, scale)

                    val ivLine = findViewById<View>(R.id.ivLine)
                    val llAvatar = findViewById<View>(R.id.llAvatar)
                    val rlTv = findViewById<View>(R.id.rlTv)
                    val llName = findViewById<View>(R.id.llName)
                    val ivMy = findViewById<View>(R.id.ivMy)
                    val ivFriend = findViewById<View>(R.id.ivFriend)

                    ivLine?.scaleMargins( scale)
                    llAvatar?.scaleMargins( scale)
                    rlTv?.scaleMargins( scale)
                    llName?.scaleMargins( scale)
                    ivMy?.scaleMargins( scale)
                    ivFriend?.scaleMargins( scale)

                }


            }

       val tvDesc = findViewById<TextView>(R.id.tvDesc)
       val tvLastUpdate = findViewById<TextView>(R.id.tvLastUpdate)
       val tvDistance = findViewById<TextView>(R.id.tvDistace)
       val tvFriendNickName = findViewById<TextView>(R.id.tvFriendNickName)
       val tvMyNickName = findViewById<TextView>(R.id.tvMyNickName)
       val tvTogether = findViewById<TextView>(R.id.tvTogether)

       val ivBackground = findViewById<ImageView>(R.id.ivBackground)
       val ivDecoration = findViewById<ImageView>(R.id.ivDecoration)

       val ivmyAvatar = findViewById<ImageView>(R.id.ivmyAvatar)
       val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
       val ivFriend = findViewById<ImageView>(R.id.ivFriend)
       val ivMy = findViewById<ImageView>(R.id.ivMy)

       // A null textColor falls back to black, and the same string is parsed once per text view.
       val color = info.textColor ?: "#000000"

       tvDesc?.setTextColor(color.parseColorOrDefault())
       tvLastUpdate?.setTextColor(color.parseColorOrDefault())
       tvDistance?.setTextColor(color.parseColorOrDefault())
       tvMyNickName?.setTextColor(color.parseColorOrDefault())
       tvFriendNickName?.setTextColor(color.parseColorOrDefault())
       tvTogether?.setTextColor(color.parseColorOrDefault())

       // Shows "--" when there is no description or the distance is exactly 0f. For example,
       // distance 0f with the description "0 m" still shows "--".
       if (info.distanceModel?.distanceDescription.isNullOrEmpty() || (info.distanceModel?.distance == 0f)){
           tvDistance?.text = "--"
       }else{
           tvDistance?.text = info.distanceModel?.distanceDescription
       }


       // The friend is the first share user. This is null when the list is null or empty.
       val user = info.widgetShare?.shareUsers?.getOrNull(0)?.user

       // When the distance model has no lastUpdateTime, widgetUpdateTime is used as the time
       // source instead.
       if (!info.distanceModel?.lastUpdateTime.isNullOrEmpty()){
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                   DateUtils2.formatTimeMillis(
                       DateUtils2.parseCalendar(info.distanceModel?.lastUpdateTime).timeInMillis)
       }else{
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                   DateUtils2.formatTimeMillis(
                       DateUtils2.parseCalendar(info.widgetUpdateTime).timeInMillis)
       }
       // With no share users, the label is replaced by the tip asking to select a friend.
       if (info.widgetShare?.shareUsers.isNullOrEmpty()){
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_tip_not_select_friend)
       }

       // Formats the same time sources as dd-MM-yyyy HH:mm:ss, with a 24-hour clock and day first.
       if (!info.distanceModel?.lastUpdateTime.isNullOrEmpty()){
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                   DateUtils2.convertDateTimeFormat(info.distanceModel?.lastUpdateTime, targetTimeFormat = "dd-MM-yyyy HH:mm:ss")
       }else{
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_recent_update) + ": " +
                   DateUtils2.convertDateTimeFormat(info.widgetUpdateTime, targetTimeFormat = "dd-MM-yyyy HH:mm:ss")
       }
       if (info.widgetShare?.shareUsers.isNullOrEmpty()){
           tvLastUpdate?.text = ResourceUtils.getString3(R.string.text_tip_not_select_friend)
       }

       // Corner radius in pixels for the rounded bitmap avatars, resolved from the dp_20
       // dimension.
       val roundSize20 = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_20)
       val myDefaultAvatar = info.distanceModel?.avatarDefaultBitmap?.roundCornersByRadius(context, roundSize20)

       // The default bitmap is set on both avatars first, so they show something until the URL
       // loads and the user matching below replace it.
       myDefaultAvatar?.let {
           ivmyAvatar?.setImageBitmap(null)
           ivAvatar?.setImageBitmap(null)
           ivmyAvatar?.setImageBitmap(it)
           ivAvatar?.setImageBitmap(it)
       }


       // Loads the signed-in account's avatar as a circle at the smallest image size.
       ivmyAvatar?.loadImage(
           url = AccountInfo.userInfo?.avatarURL,
           size = ImageSize.Min,
           isCircle = true)

       tvMyNickName?.text = AccountInfo.userInfo?.nickname

       // The friend avatar prefers a preloaded bitmap rounded by roundSize20 and otherwise loads
       // avatarURL as a circle. The nickname is set in both cases.
       user?.let {

           val bitmap = it.avatarURLBitmap?.roundCornersByRadius(context, roundSize20)
           bitmap?.let {
               ivAvatar?.setImageBitmap(it)
           }?: run {

               ivAvatar?.loadImage(
                   url = it.avatarURL,
                   size = ImageSize.Min,
                   isCircle = true)
           }
           tvFriendNickName?.text = it.nickname
       }


       // Entries in distanceModel.users override the avatars, icons and nicknames set above. An
       // entry whose userNumber equals the owner's fills the "my" views, and one equal to the
       // friend's fills the friend views. Null entries are skipped, and a single entry can match
       // both checks.
       val default = info.distanceModel?.users

       default?.let {
           it.forEach { model ->
               if (model == null) return@forEach
               val myUserNumber = info.widgetShare?.ownerUser?.userNumber
               if (myUserNumber == model.userNumber){

                   val mybitmap = model.avatarURLBitmap?.roundCornersByRadius(context, roundSize20)
                   mybitmap?.let {
                       ivmyAvatar?.setImageBitmap(it)
                   }?: run {
                       ivmyAvatar?.loadImage(
                           url = model.avatarURL,
                           size = ImageSize.Min,
                           isCircle = true)
                   }


                  // The icon bitmap is used as is, without rounding. Without it, iconURL is loaded
                  // with loadImage's default size and shape.
                  val followBitmap = model.iconURLBitmap
                   followBitmap?.let {
                       ivMy?.setImageBitmap(it)
                   }?: run {
                       ivMy?.loadImage(
                           url = model.iconURL,
                           )
                   }
                   tvMyNickName?.text = model.nickname

               }

               if (user?.userNumber == model.userNumber){

                   val bitmap = model.avatarURLBitmap?.roundCornersByRadius(context, roundSize20)
                   bitmap?.let {
                       ivAvatar?.setImageBitmap(it)
                   }?: run {
                       ivAvatar?.loadImage(
                           url = model.avatarURL,
                           size = ImageSize.Min,
                           isCircle = true)
                   }

                   val followBitmap = model.iconURLBitmap
                   followBitmap?.let {
                       ivFriend?.setImageBitmap(it)
                   }?: run {
                       ivFriend?.loadImage(
                           url = model.iconURL,
                           )
                   }
                   tvFriendNickName?.text = model.nickname

               }
           }

       }

       // This size is passed as size to the background and decoration loads.
       val defaultSize = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)
       // Background precedence is a ready bitmap first, then a parsable color, then a URL chosen
       // below.
       val background = info.bgPickedData?.bg
       val bgBitmap = background?.imgBitmap

       //two together background
       val togetherBackgroundBitmap = info.distanceModel?.togetherBackgroundURLBitmap

       if (bgBitmap != null){
           ivBackground?.setImageBitmap(bgBitmap)
       }else{
           // A null color, or one parseColorOrNull cannot parse, falls through to the URL path.
           background?.color?.parseColorOrNull()?.let {
               ivBackground?.setImageDrawable(ColorDrawable(it))
           }?:run {

               // The shape drawable is passed as holderId to the image load below.
               val localShapeResId = when (info.widgetSize){
                   WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                   WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
                   else ->R.drawable.large_appwidget_bg_shape
               }

               // A non-blank customImgURL wins over every other URL.
               var bgImageURL = background?.customImgURL


               if (bgImageURL.isNullOrBlank()){
                   // When together, a preloaded together bitmap is shown directly and the URL
                   // becomes null, so no load follows. Otherwise the together URL is used. For the
                   // normal layout, the picked background's imgURL is used.
                   bgImageURL =
                       if (info.distanceModel?.isTogether == true && togetherBackgroundBitmap != null){
                           ivBackground?.setImageBitmap(togetherBackgroundBitmap)
                           null

                       }else if (info.distanceModel?.isTogether == true){
                           info.distanceModel?.togetherBackgroundURL
                       }else{
                           background?.imgURL
                       }

               }



               // A blank URL leaves ivBackground as it was, apart from the together bitmap case
               // above.
               if (!bgImageURL.isNullOrBlank()){
                   ivBackground?.loadImage(
                       url = bgImageURL,
                       holderId = localShapeResId,
                       size = defaultSize,
                       diskCacheStrategy = DiskCacheStrategy.ALL)
               }
           }


       }

       val bgData =  info.bgPickedData
       // Only an explicit false hides the decoration. A null bgData or a null flag goes to the
       // else branch.
       if (bgData?.isShowDecoration == false){
           ivDecoration?.setImageDrawable(null)
           ivDecoration?.visibility = View.GONE
       }else{
           // Only the first decoration bitmap is used, and getOrNull keeps an empty list from
           // throwing.
           if (bgData?.decorationBitmaps != null) {
               ivDecoration?.setImageBitmap(bgData.decorationBitmaps?.getOrNull(0))
               ivDecoration?.visibility = View.VISIBLE
           } else {
               // Without bitmaps, the first decoration URL is loaded at the widget image size. A
               // missing or blank URL hides the view.
               val url = bgData?.decorationURLs?.getOrNull(0)
               if (url.isNullOrBlank()) {
                   ivDecoration?.setImageDrawable(null)
                   ivDecoration?.visibility = View.GONE
               } else {
                   ivDecoration?.visibility = View.VISIBLE
                   ivDecoration?.loadImage(
                       url = url,
                       size = defaultSize,
                       diskCacheStrategy = DiskCacheStrategy.ALL)
               }
           }
       }


    }

    /**
     * Multiplies all four margins by scale and truncates toward zero. For example, a 15 px start
     * margin at scale 0.9 becomes 13 px, since 13.5 is truncated. Calling it twice on the same
     * view compounds the factor, which is why it is only applied to freshly inflated layouts.
     */
    fun View.scaleMargins(scale: Float) {
        val marginStart = (this.marginStart * scale).toInt()
        val marginTop = (this.marginTop * scale).toInt()
        val marginEnd = (this.marginEnd * scale).toInt()
        val marginBottom = (this.marginBottom * scale).toInt()
        this.setMargins(marginStart, marginTop, marginEnd, marginBottom)
    }
}
