/*
 * A text span that paints characters with a shader made by the brush and applies the given text
 * alpha. The shader is derived from a Compose state holding the color set through setColor, so it
 * is rebuilt only when that color changes.
 */
package app.text.style

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import color.Color
import graphics.Brush
import textpaint.applyTextAlpha

internal class BrushSpan(
    val brush: Brush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private val colorState = mutableStateOf(Color.Unspecified)
    val color: Color
        get() = colorState.value


    private val shaderState = derivedStateOf {
        // No shader is made while the color is unspecified or transparent, so the paint's shader
        // is cleared to null.
        if (color == Color.Unspecified || color.isTransparentColor()) null
        else {
            brush.createShader(color = color)
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.apply {
            applyTextAlpha(this, this@BrushSpan.alpha)
            shader = shaderState.value
        }
    }

    fun setColor(newColor: Color) {
        colorState.value = newColor
    }
}
