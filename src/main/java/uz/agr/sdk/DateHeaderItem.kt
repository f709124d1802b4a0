/*
 * Holds the raw date string that the history header delegate parses as yyyyMMdd.
 */
package uz.agr.sdk

internal class DateHeaderItem(val date: String)
