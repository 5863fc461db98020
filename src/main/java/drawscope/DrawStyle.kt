package drawscope

import android.graphics.PathEffect
import graphics.StrokeCap
import graphics.StrokeJoin

/** How a shape or text is drawn. */
abstract class DrawStyle

/** Fills the inside. */
object Fill : DrawStyle()

/** Draws the outline with these pen settings. */
class Stroke(
    val width: Float,
    val miter: Float,
    val join: StrokeJoin,
    val cap: StrokeCap,
    val pathEffect: PathEffect?
) : DrawStyle()
