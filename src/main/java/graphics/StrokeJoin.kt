/*
 * The shapes a Stroke can give corners where segments meet.
 */
package graphics

enum class StrokeJoin { Miter, Round, Bevel }
