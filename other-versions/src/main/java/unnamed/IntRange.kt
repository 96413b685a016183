/*
 * Closed integer range: iteration goes to a step-1 progression from start to endInclusive, while
 * containment, emptiness, equality and hashing use the stored endpoints.
 */
package unnamed

/**
 * 包含两个端点的int取值范围，元素类型为Int
 */
public class IntRange(start: Int, endInclusive: Int) : Iterable<Int> by IntProgression.fromClosedRange(start, endInclusive, 1), ClosedRange<Int> {
    val first: Int = start
    val last: Int = endInclusive
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal whatever their endpoints, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges all hash to -1 to match equals; 2..3 hashes to 31*2+3 = 65.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
