/*
 * An editable text view that keeps a TextAttrData in step with how it looks. Each setter first
 * writes its value into textAttrData and then applies it to the view, so the data can be read back
 * or copied to another view with setAttr. Decoration is a bit set of the strike-through and
 * underline paint flags, and it is flipped with XOR.
 */
package app.text

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import app.data.TextAttrData

class TextEditView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    enum class Alignment(val gravity: Int) {
        LEFT(Gravity.START),
        CENTER(Gravity.CENTER_HORIZONTAL),
        RIGHT(Gravity.END);
    }

    /**
     * This must stay above the init block, because property initializers and init blocks run in
     * order; otherwise setAttr would read a null field.
     */
    val textAttrData = TextAttrData()

    val mainText: String
        get() = text.toString()

    init {
        setAttr(textAttrData)
    }

    fun setColor(color: Int) {
        textAttrData.color = color
        setTextColor(color)
    }

    fun setFontSize(size: Int) {
        textAttrData.fontSize = size
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    fun setAlignment(alignment: Alignment) {
        textAttrData.alignment = alignment
        // CENTER_VERTICAL is ORed in, so only the horizontal part changes; RIGHT gives END |
        // CENTER_VERTICAL.
        gravity = alignment.gravity or Gravity.CENTER_VERTICAL
    }

    fun setTextStyle(style: Int) {
        textAttrData.textStyle = style
        // The style is applied over Typeface.DEFAULT, so the font family is always the default
        // one.
        setTypeface(Typeface.DEFAULT, style)
    }

    fun toggleDecoration(flag: Int) {
        // XOR flips just the bits in flag; toggling UNDERLINE twice returns decoration to 0.
        setDecoration(textAttrData.decoration xor flag)
    }

    /**
     * The values are copied into this view's own textAttrData through the setters; the data object
     * passed in is not kept.
     */
    fun setAttr(data: TextAttrData) {
        setColor(data.color)
        setFontSize(data.fontSize)
        setAlignment(data.alignment)
        setTextStyle(data.textStyle)
        setDecoration(data.decoration)
    }

    private fun setDecoration(flags: Int) {
        textAttrData.decoration = flags
        // Both decoration bits are cleared first and then flags is ORed in. For example, if
        // underline is set and flags is STRIKE_THRU, the result is strike-through only, and the
        // other paint flags are untouched.
        paintFlags = paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv() or flags
    }
}
