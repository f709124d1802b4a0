package uz.agr.sdk

/**
 * Supplies a lazy value: loads the class named by ValueBytesText(...).toString(), calls its
 * one-byte-named static method with six fixed Integer arguments and returns the result as a
 * string.
 */
class ReflectiveInvoke6Args: Function0<Any> {
    override fun invoke(): Any {
        val c = Class.forName(ValueBytesText(-1713780381).toString())
        val bs = byteArrayOf(531041.toByte())
        return c.getMethod(String(bs),
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType)
            .invoke(null, 1508828839, 16, -298090133, -768376913, -713857620, 2121192373).toString()
    }
    /**
     * Shared instance that LazyHolder hands to lazy for lazyInvoke6Result.
     */
    companion object {
        val instance = ReflectiveInvoke6Args()
    }

}
