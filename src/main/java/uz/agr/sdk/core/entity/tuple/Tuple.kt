/*
 * Holds two non-null values of any type as first and second.
 */
package uz.agr.sdk.core.entity.tuple

class Tuple(val first: Any, val second: Any)
