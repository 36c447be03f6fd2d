/*
 * Extension helpers for TextView and EditText: a code-point length limit with an optional live
 * counter, a looping dot animation, width-based rewrapping after layout, text-and-cursor setters,
 * mention styling and full-width to half-width conversion. The length limit installs an
 * InputFilter that trims each insertion to the room left without splitting surrogate pairs, plus a
 * TextWatcher that writes the count into a second view. Rewrapping runs once on the first global
 * layout, because it needs the measured width, and breaks lines character by character with the
 * view's Paint before copying the breaks into spanned text.
 */
package app.imageloader

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView

import com.belrovio.base.R

import app.common2.ResourceUtils
import toast.ToastHelper

/**
 * 设置可输入文字长度限制
 * @property maxLength Int 最大可输入文字长度
 * @property showTip Boolean 是否显示提示
 * @property view TextView? 限制长度文本视图
 */
@SuppressLint("SetTextI18n")
fun EditText.limitInputLength(maxLength: Int, showTip: Boolean = false, view: TextView? = null) {

    // This replaces any filters already set. Returning "" rejects the insertion, null keeps it
    // unchanged, and a subsequence keeps only that part.
    filters = arrayOf(InputFilter { source: CharSequence, srcBegin: Int, srcEnd: Int,
                                    dst: Spanned, dstBegin: Int, dstEnd: Int ->

        val tip = {
            if (showTip) {
                ToastHelper.show(ResourceUtils.getString(com.garnera.res.R.string.edittext_text_length_limit_tips, maxLength))
            }
        }

        // 按码点计算剩余可输入长度，兼容非BMP平面的Unicode字符
        val remainingLength = maxLength - (dst.toString().codePointCount(0, dst.length) - (dstEnd - dstBegin))

        // Example: with maxLength 10, 8 code points present and nothing selected, remainingLength
        // is 2. Inserting "abc" (3 code points) takes the else branch and keeps "ab".
        when {
            remainingLength <= 0         -> { tip(); "" }
            remainingLength >= source.toString().codePointCount(0, source.length) -> null
            else -> {
                val maybeEndIndex = srcBegin + remainingLength
                // 判断切割处是否为高代理对
                if (Character.isHighSurrogate(source[maybeEndIndex - 1])) {
                    // Dropping the dangling high surrogate keeps the result from ending in half a
                    // pair.
                    val endIndex = maybeEndIndex - 1
                    // 一个字符放不下
                    if (endIndex == srcBegin) {
                        tip()
                        ""
                    } else {
                        tip()
                        // 替换部分内容
                        source.subSequence(srcBegin, endIndex)
                    }
                } else {
                    tip()
                    source.subSequence(srcBegin, maybeEndIndex)
                }
            }
        }
    })

    view?.let {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs only on changes, so the counter is not written until the first edit.
                // It counts code points, so a surrogate pair counts as one.
                it.text = "${s?.let { s.toString().codePointCount(0, s.length) } ?: 0}/$maxLength"
            }
        })
    }
}

/**
 * 启动加载动画
 * @receiver TextView 动画视图
 * @param string String 至少一位文字
 */
fun TextView.addPoint(string: String): ValueAnimator? {

    val pointText = arrayOf(".    ", ". .  ", ". . .")

    // animatedValue runs 0..3 over 1.5 s and repeats until the caller cancels the returned
    // animator. The modulo folds the final 3 back onto the first pattern.
    val animator = ValueAnimator.ofInt(0, 3).setDuration(1500)
    animator.repeatCount = ValueAnimator.INFINITE
    animator.addUpdateListener { animation ->
        val curPoint = animation.animatedValue as Int
        text = buildString {
            append(string)
            append(pointText[curPoint % pointText.size])
        }
    }

    return animator.apply { start() }
}

/**
 * 文本换行
 * @receiver TextView 文本视图
 * @return CharSequence 换行后文本
 */
private fun wrapText(view: TextView): CharSequence {
    var text = view.text
    var content = text.toString()
    val paint = view.paint
    val width = (view.width - view.paddingLeft - view.paddingRight).toFloat()
    var wrappedContent: CharSequence = ""

    // The \r characters are stripped so that only \n separates source lines.
    val contentArray = content
        .replace("\r".toRegex(), "")
        .replace("\\s", "")
        .split("\n").toTypedArray()

    val finalStringBuilder = StringBuilder()
    for (line in contentArray) {
        if (paint.measureText(line) <= width) {
            finalStringBuilder.append(line)
        } else {
            var lineWidth = 0f
            var index = 0
            while (index != line.length) {
                val character = line[index]
                val characterWidth = paint.measureText(character.toString())
                lineWidth += characterWidth
                // 行首字符即使超宽也直接放入，避免反复换行
                if (lineWidth <= width || lineWidth == characterWidth) {
                    finalStringBuilder.append(character)
                } else {
                    // Example: with width 100 and 30-px chars, three fit (90) and the fourth
                    // reaches 120. A break is added and index steps back, so that char is measured
                    // again from lineWidth 0.
                    finalStringBuilder.append("\n")
                    // Step back a character
                    --index
                    lineWidth = 0f
                }
                ++index
            }
        }
        // Every source line gets a trailing \n. The last one is removed below unless the content
        // itself ended with \n.
        finalStringBuilder.append("\n")
    }

    if(!content.endsWith("\n")){
        //移除最后一个\n
        finalStringBuilder.deleteCharAt(finalStringBuilder.length - 1)
    }

    wrappedContent = finalStringBuilder

    // For spanned text the breaks go into a copy of the original so its spans survive. insertIndex
    // walks the wrapped lines' lengths and adds a \n only where one is not already present.
    if (text is Spanned) {
        val spannableBuilder = SpannableStringBuilder(text)
        if (finalStringBuilder.toString().contains("\n")) {
            val lines = finalStringBuilder.toString().split("\n").toTypedArray()
            var insertIndex = 0
            for (i in lines.indices) {
                if (i != lines.size - 1) {
                    insertIndex += lines[i].length
                    if (insertIndex >= spannableBuilder.length || spannableBuilder[insertIndex] != '\n') {
                        spannableBuilder.insert(insertIndex, "\n")
                    }
                    insertIndex += 1
                }
            }
        }
        wrappedContent = spannableBuilder
    }
    return wrappedContent
}

/**
 * 获取去空格修剪后的字符串内容
 * @param trim Boolean 是否需要去空格
 * @return String 原始、修剪字符串
 */
fun EditText.getTrimmedText(trim: Boolean = false): String = text?.toString()?.run { if (trim) this.trim() else this } ?: ""

/**
 * 获取去空格修剪后的字符串内容
 * @param trim Boolean 是否需要去空格
 * @return String 原始、修剪字符串
 */
fun TextView.getTrimmedText(trim: Boolean = false): String = text?.toString()?.run { if (trim) this.trim() else this } ?: ""

/**
 * 是否为空文本内容
 * @return Boolean 为空文本内容
 */
fun EditText.isTextEmpty(): Boolean = text == null || text.toString().isEmpty()

/**
 * 是否为空文本内容
 * @return Boolean 为空文本内容
 */
fun TextView.isTextEmpty(): Boolean = text == null || text.isEmpty()

/**
 * 创建艾特样式文本
 * @receiver String 艾特人
 */
fun String.createMentionText(): CharSequence {

    val mentionText = SpannableString("@$this")
    // This colors the @ as well. EXCLUSIVE_EXCLUSIVE leaves text typed at either edge uncolored.
    mentionText.setSpan(
        ForegroundColorSpan(ResourceUtils.getColor(R.color.color_s1)),
        0,
        mentionText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return mentionText
}

/**
 * 文本布局被加载时换行
 * @receiver TextView 文本视图
 */
fun TextView.wrapTextWhenLaidOut() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first so the layout caused by setting the text does not
            // trigger another wrap. The wrap needs the width, which is known only after layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val sequence = wrapText(this@wrapTextWhenLaidOut)
            if (!TextUtils.isEmpty(sequence)) {
                this@wrapTextWhenLaidOut.text = sequence
            }
        }
    })
}

/**
 * 设置文本并将光标移到末尾
 * @receiver EditText 文本视图
 * @param sequence CharSequence? 文本内容
 */
fun EditText.setTextAndMoveCursorToEnd(sequence: CharSequence?) {
    setText(sequence ?: "")
    // This reads the stored length rather than the argument's, because input filters such as the
    // one from limitInputLength may have shortened the text.
    setSelection(text?.length ?: 0)
}

/**
 * 设置文本并将光标移到末尾
 * @receiver EditText 文本视图
 * @param string String? 文本内容
 */
fun EditText.setTextAndMoveCursorToEnd(string: String?) {
    setText(string ?: "")
    setSelection(text?.length ?: 0)
}

/**
 * 如果需要，则设置字体
 * @param typeface Typeface?
 */
fun TextView.setTypefaceIfChanged(typeface: Typeface?) {
    // The typefaces are compared with equals, so an unchanged typeface is not set again.
    if (this.typeface != typeface) {
        this.typeface = typeface
    }
}

/**
 * 半角转换（全角->半角）
 * @receiver String 需要转换的内容
 * @return String 转换后的字符串
 */
fun String.toHalfWidth(): String {
    val c = toCharArray()
    for (i in c.indices) {
        // U+3000 becomes a space. U+FF01..U+FF5E shift down by 65248 (0xFEE0) to ASCII 0x21..0x7E;
        // for example, U+FF21 becomes 'A'.
        if (c[i] == '\u3000') {
            c[i] = ' '
        } else if (c[i].code > '\uFF00'.code && c[i].code < '\uFF5F'.code) {
            c[i] = (c[i].code - 65248).toChar()
        }
    }
    return String(c)
}
