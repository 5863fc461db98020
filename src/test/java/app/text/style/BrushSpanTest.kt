/*
 * Tests that BrushSpan applies its alpha to the paint and asks its Brush for a shader only when
 * the color set on it changes. The brush records every color it is asked for together with the
 * shader it made, so the size of made counts shader creations.
 */
package app.text.style

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import color.Color
import graphics.Brush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrushSpanTest {
    /**
     * Each entry is one createShader call: the color asked for and the shader returned.
     */
    private val made = mutableListOf<Pair<Color, Shader>>()
    private val brush = object : Brush() {
        override fun createShader(color: Color) = LinearGradient(0f, 0f, 1f, 0f, 0, 0, Shader.TileMode.CLAMP).also { made.add(color to it) }
    }

    @Test
    fun shaderIsMadeForAColorAndAgainOnlyWhenItChanges() {
        val span = BrushSpan(brush, 0.5f)
        val paint = TextPaint()
        span.updateDrawState(paint)
        assertNull(paint.shader)
        // Before any color is set, no shader is applied; an alpha of 0.5 becomes 128 of 255.
        assertEquals(128, paint.alpha)

        val red = Color(0xFFFF0000)
        span.setColor(red)
        span.updateDrawState(paint)
        span.setColor(red)
        // Setting the same red again reuses the first shader, so made still holds one entry.
        span.updateDrawState(paint)
        assertEquals(listOf(red), made.map { it.first })
        assertSame(made[0].second, paint.shader)

        span.setColor(Color(0x80FF0000))
        span.updateDrawState(paint)
        assertEquals(2, made.size)
        assertSame(made[1].second, paint.shader)

        // A fully transparent color, and then Unspecified, both clear the shader without asking
        // the brush for a new one.
        span.setColor(Color(0x00FF0000))
        span.updateDrawState(paint)
        assertNull(paint.shader)
        span.setColor(Color.Unspecified)
        span.updateDrawState(paint)
        assertNull(paint.shader)
        assertEquals(2, made.size)
    }

    @Test
    fun nanAlphaLeavesThePaintsAlpha() {
        val paint = TextPaint().apply { alpha = 77 }
        BrushSpan(brush, Float.NaN).updateDrawState(paint)
        assertEquals(77, paint.alpha)
    }
}
