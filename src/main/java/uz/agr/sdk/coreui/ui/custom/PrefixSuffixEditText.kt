package uz.agr.sdk.coreui.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that draws a suffix (e.g. the currency) right after the entered text; the suffix is not
 * part of the text.
 */
class PrefixSuffixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var suffix: String? = null

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val suffix = suffix ?: return
        paint.color = currentTextColor
        val textWidth = paint.measureText(text?.toString() ?: "")
        val x = compoundPaddingLeft + textWidth + paint.measureText(" ") + scrollX
        canvas.drawText(suffix, x, baseline.toFloat(), paint)
    }
}
