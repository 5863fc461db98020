package runtime

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

// The states a derived calculation on this thread has read, with the versions it saw.
private val reads = ThreadLocal<MutableMap<ValueState<*>, Int>?>()

private class ValueState<T>(value: T) : MutableState<T> {
    var version = 0

    override var value: T = value
        get() {
            reads.get()?.putIfAbsent(this, version)
            return field
        }
        set(newValue) {
            // An equal value is no change.
            if (newValue != field) {
                field = newValue
                version++
            }
        }
}

private class DerivedState<T>(private val calculation: () -> T) : State<T> {
    private var dependencies: Map<ValueState<*>, Int>? = null
    private var result: T? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            val seen = dependencies
            if (seen == null || seen.any { (state, version) -> state.version != version }) {
                val outer = reads.get()
                val read = HashMap<ValueState<*>, Int>()
                reads.set(read)
                try {
                    result = calculation()
                } finally {
                    reads.set(outer)
                }
                dependencies = read
            }
            // A calculation reading this one depends on the same states.
            dependencies!!.forEach { (state, version) -> reads.get()?.putIfAbsent(state, version) }
            return result as T
        }
}

fun <T> mutableStateOf(value: T): MutableState<T> = ValueState(value)

/** Its value is calculated again only after a state read by the last calculation has changed. */
fun <T> derivedStateOf(calculation: () -> T): State<T> = DerivedState(calculation)
