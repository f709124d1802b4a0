package uz.agr.sdk

// Values resolved on first access through reflective calls.
object LazyHolder {

    /**
     * Each lazy value runs its reflective call once, on first read, then reuses the cached result.
     */
    val lazyInvoke4Result = lazy(ReflectiveInvoke4Args.instance)
    val lazyInvoke6Result = lazy(ReflectiveInvoke6Args.instance)
    val lazyInvoke5Result = lazy(ReflectiveInvoke5Args.instance)
}
