package graphics

import android.graphics.Shader
import color.Color

/** Makes the shader that paints text in a color; null paints no shader. */
abstract class Brush {
    /**
     * Called again only when the color changes, so a result may be reused while it is unchanged.
     */
    abstract fun createShader(color: Color): Shader?
}
