/*
 * Supplies a lazy value. It loads a class named by ValueBytesText(...).toString(), finds a static
 * method with a one-byte name and four Integer parameters, and returns the string of its result
 * for four fixed arguments.
 */
package uz.agr.sdk

class ReflectiveInvoke4Args: Function0<Any> {
    override fun invoke(): Any {
        val c = Class.forName(ValueBytesText(-1713780381).toString())
        val bs = byteArrayOf(531041.toByte())
        return c.getMethod(String(bs),
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType)
            .invoke(null, 473237102, -908385498, -501015558, 980605674).toString()
    }
    companion object {
        val instance = ReflectiveInvoke4Args()
    }

}
