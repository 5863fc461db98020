/*
 * A text span that switches a TextPaint between fill and stroke drawing according to a DrawStyle.
 * For a stroke it maps width, miter, join, cap and path effect onto the paint.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import graphics.StrokeCap
import graphics.StrokeJoin

internal class StrokeStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * Any cap other than Butt, Round or Square falls back to BUTT.
     */
    private val StrokeCap.paintCap: Paint.Cap
        get() = when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /** Convert the [StrokeJoin] to platform specific value [Paint.Join]. */
    private val StrokeJoin.paintJoin: Paint.Join
        get() = when (this) {
            // Any join other than the three listed falls back to MITER.
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is ignored.
        tp?.apply {
            // Fill sets only the paint style and keeps any stroke width, join or cap the paint
            // already had. A style that is neither Fill nor a Stroke leaves the paint unchanged.
            if (this@StrokeStyleSpan.style == Fill) {
                this.style = android.graphics.Paint.Style.FILL
            } else if (this@StrokeStyleSpan.style is Stroke) {
                this.style = android.graphics.Paint.Style.STROKE
                this.strokeWidth = (this@StrokeStyleSpan.style as Stroke).width
                this.strokeMiter = (this@StrokeStyleSpan.style as Stroke).miter
                this.strokeJoin = (this@StrokeStyleSpan.style as Stroke).join.paintJoin
                this.strokeCap = (this@StrokeStyleSpan.style as Stroke).cap.paintCap

                // Assigned as is, replacing whatever path effect the paint had before.
                val pathEffect = (this@StrokeStyleSpan.style as Stroke).pathEffect
                this.pathEffect = pathEffect
            }
        }
    }
}
