/*
 * Marks one throwable as suppressed on another by calling Throwable methods found once through
 * reflection, and supplies a reflection-based strategy. ReflectionCache is initialised on first
 * access; if no matching addSuppressed method is found, addSuppressed does nothing. Both members
 * are open for subclasses.
 */
package app.suppression

import app.strategy.ReflectionSuppressionStrategy
import app.strategy.SuppressionStrategy
import java.lang.reflect.Method

open class SuppressionHelper {

  // Throwable's suppression methods, looked up once by reflection
  private object ReflectionCache {
    @JvmField
    val addSuppressedMethod: Method?
    @JvmField
    val getSuppressedMethod: Method?

    init {
      val throwableMethods = Throwable::class.java.methods
      addSuppressedMethod = throwableMethods.find {
        it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
      }
      getSuppressedMethod = throwableMethods.find { it.name == "getSuppressed" }
    }
  }

  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun createStrategy(): SuppressionStrategy = ReflectionSuppressionStrategy()
}
