package uz.agr.sdk

/**
 * Supplies a lazy value in the same way as the four-argument variant, but the static method takes
 * five Integers and receives fixed arguments; its result's string is returned.
 */
class ReflectiveInvoke5Args : Function0<Any> {
    override fun invoke(): Any {
        val c = Class.forName(ValueBytesText(-1713780381).toString())
        val bs = byteArrayOf(531041.toByte())
        return c.getMethod(
            String(bs),
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType)
            .invoke(null, 10, 6, 7, -1960118728, -172340215).toString()
    }
    /**
     * LazyHolder wraps this single instance in lazy, so the call runs when lazyInvoke5Result is
     * first read.
     */
    companion object {
        val instance = ReflectiveInvoke5Args()
    }

}
