/*
 * The shapes a Stroke can give the ends of an open line.
 */
package graphics

enum class StrokeCap { Butt, Round, Square }
