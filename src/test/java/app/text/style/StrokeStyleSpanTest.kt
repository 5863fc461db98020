/*
 * Tests that StrokeStyleSpan copies a Stroke's width, miter, join, cap and path effect into the
 * paint and switches it to stroke style, that Fill switches it to fill style, and that any other
 * DrawStyle leaves the paint as it was. The same paint is reused across the three spans so the
 * last step can show that nothing changed.
 */
package app.text.style

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextPaint
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import graphics.StrokeCap
import graphics.StrokeJoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeStyleSpanTest {
    @Test
    fun strokeSetsEveryPenSettingAndFillFills() {
        val effect = DashPathEffect(floatArrayOf(2f, 1f), 0f)
        val miters = mutableListOf<Float>()
        // Robolectric's paint keeps no miter.
        val paint = object : TextPaint() {
            override fun setStrokeMiter(miter: Float) {
                miters.add(miter)
            }
        }
        // Width 3, miter 5, bevel join, square cap and a dashed path effect, each checked on the
        // paint below.
        StrokeStyleSpan(Stroke(3f, 5f, StrokeJoin.Bevel, StrokeCap.Square, effect)).updateDrawState(paint)
        assertEquals(Paint.Style.STROKE, paint.style)
        assertEquals(3f, paint.strokeWidth, 0f)
        assertEquals(listOf(5f), miters)
        assertEquals(Paint.Join.BEVEL, paint.strokeJoin)
        assertEquals(Paint.Cap.SQUARE, paint.strokeCap)
        assertSame(effect, paint.pathEffect)

        StrokeStyleSpan(Fill).updateDrawState(paint)
        assertEquals(Paint.Style.FILL, paint.style)
        // Another style leaves the paint as it was.
        StrokeStyleSpan(object : DrawStyle() {}).updateDrawState(paint)
        assertEquals(Paint.Style.FILL, paint.style)
    }
}
