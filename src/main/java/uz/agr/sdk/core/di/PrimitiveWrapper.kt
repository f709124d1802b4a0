package uz.agr.sdk.core.di

/**
 * Holds a primitive (or any other value) so it can be bound by type and name in a Toothpick scope.
 */
class PrimitiveWrapper<T>(val value: T)
