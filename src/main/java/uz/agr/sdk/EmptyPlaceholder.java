/*
 * Final class with no fields, constructors or methods of its own.
 */
package uz.agr.sdk;

public final class EmptyPlaceholder {
}
