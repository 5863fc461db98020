package textpaint

import android.text.TextPaint
import kotlin.math.roundToInt

/** Sets the paint's alpha from [alpha] in 0..1; NaN leaves it as it is. */
fun applyTextAlpha(paint: TextPaint, alpha: Float) {
    // E.g. 0.5 × 255 = 127.5, which roundToInt rounds up to 128.
    if (!alpha.isNaN()) paint.alpha = (alpha * 255).roundToInt()
}
