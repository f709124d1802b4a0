/*
 * Groups three non-null values of any type as first, second and third.
 */
package uz.agr.sdk.core.entity.tuple

class Tuple3(val first: Any, val second: Any, val third: Any)
