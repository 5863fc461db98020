/*
 * Names one kind of SuppressionStrategy; the class adds no members.
 */
package app.strategy

class ReflectionSuppressionStrategy : SuppressionStrategy
