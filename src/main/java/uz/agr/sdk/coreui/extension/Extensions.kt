/*
 * Extension helpers for UI code: resetting navigation to a single screen, opening links with a
 * search fallback, resource lookups that tolerate a null context, orientation and size checks,
 * money conversion and formatting, card, PIN and phone string formatting, and pager touch tuning.
 * The helpers share no state and can be called in any order. Every formattedMoney overload
 * converts to Double and ends in formatMoney. The card formatters share one grouping step that
 * inserts spaces at 4, 9 and 14.
 */
package uz.agr.sdk.coreui.extension

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.webkit.URLUtil

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Replace

import timber.log.Timber

fun Navigator.setLaunchScreen(screen: SupportAppScreen) {
    // The commands run in order: BackTo(null) returns to the root of the stack, then Replace swaps
    // that root for screen, so screen is left as the only screen.
    applyCommands(arrayOf(BackTo(null), Replace(screen)))
}

fun Fragment.tryOpenLink(link: String?, basePath: String? = "https://google.com/search?q=") {
    // Only null returns early; an empty string still goes on to build an intent.
    link ?: return
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, if (URLUtil.isValidUrl(link)) {
                    link.toUri()
                } else {
                    "$basePath$link".toUri()
                }
            )
        )
    } catch (e: Exception) {
        // Any exception, such as no activity handling the intent, is logged and then one retry is
        // made with the fixed search URL, ignoring basePath; a failure there is only logged, so
        // startActivity errors never leave this method.
        Timber.e("tryLink error: $e")
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, "https://google.com/search?q=$link".toUri())) }
            .onFailure { Timber.e("tryLink error: $it") }
    }
}

fun Context?.getMyDrawable(@DrawableRes id: Int): Drawable? {
    return when (this) {
        // A null context yields null instead of throwing.
        null -> null
        else -> ContextCompat.getDrawable(this, id)
    }
}

fun Context?.getMyColor(@ColorRes id: Int): Int {
    return when (this) {
        // A null context yields 0, the fully transparent color value.
        null -> 0
        else -> ResourcesCompat.getColor(resources, id, null)
    }
}

fun Fragment.isLandscape(): Boolean {
    return this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Fragment.isTablet(): Boolean {
    // The size bits are masked out of screenLayout, so both large and xlarge screens count as
    // tablets.
    return (this.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Any.objectScopeName(): String {
    // Builds a name from the class simple name and the hash code, e.g. "MainFragment_12345"; two
    // objects with equal hash codes get the same name.
    return "${this::class.java.simpleName}_${hashCode()}"
}

fun Long.tiyinToSum(): Long {
    // Integer division drops the remainder, e.g. 12345 gives 123.
    return this / 100
}

/**
 * Transform value to formatted string ###,###,##0.00
 */
fun Long.formattedMoney(showDecimal: Boolean = true, tiyinToSum: Boolean = true): String {
    val value = toDouble()
    // The division is done on a Double, so the fraction is kept: 12345 gives 123.45, formatted as
    // "123.45".
    return formatMoney(value = if (tiyinToSum) value / 100 else value, showDecimal = showDecimal)
}

/**
 * Transform value to formatted string ###,###,##0.00
 */
fun Double.formattedMoney(showDecimal: Boolean = true): String {
    return formatMoney(this, showDecimal)
}

/**
 * Transform value to formatted string ###,###,##0.00
 */
fun String.formattedMoney(showDecimal: Boolean = true): String {
    return formatMoney(toDouble(), showDecimal)
}

fun Float.formattedMoney(showDecimal: Boolean = true): String {
    return formatMoney(toDouble(), showDecimal)
}

/**
 * Transform value to formatted string ###,###,##0.00
 */
fun Int.formattedMoney(showDecimal: Boolean = true): String {
    return formatMoney(toDouble(), showDecimal)
}

fun formatMoney(value: Double, showDecimal: Boolean): String {
    val formatter = DecimalFormat("###,###,##0.00")
    formatter.groupingSize = 3
    formatter.minimumFractionDigits = 0
    val symbols = DecimalFormatSymbols()
    // The grouping separator becomes a space, while the decimal separator stays the default
    // locale's. E.g. 1234567.891 gives "1 234 567.89", or "1 234 568" without decimals after
    // rounding.
    symbols.groupingSeparator = ' '
    symbols.decimalSeparator = formatter.decimalFormatSymbols.decimalSeparator
    formatter.decimalFormatSymbols = symbols
    formatter.minimumFractionDigits = if (showDecimal) 2 else 0
    formatter.maximumFractionDigits = if (showDecimal) 2 else 0
    return formatter.format(value)
}

fun String.formattedCardNumber(): String {
    if (length != 16)
        return this
    val stringBuilder = StringBuilder(this)
    // Each insert shifts the later indexes by one, so 4, 9 and 14 give groups of four:
    // "1234567812345678" becomes "1234 5678 1234 5678".
    stringBuilder.insert(4, " ")
    stringBuilder.insert(9, " ")
    stringBuilder.insert(14, " ")
    return stringBuilder.toString()
}

/**
 *  Formats a 16-character card number into groups of four,
 *  e.g. "8600123456781234" -> "8600 1234 5678 1234".
 *  Other lengths are returned unchanged.
 **/
// TODO 16 dan kata ham bor bo'lishi mumkin
fun String.formattedCardNumberNew(): String {
    val stringBuilder = StringBuilder(this)
    val cardLast13 = 13
    val cardCentralStart = 6
    val cardCentralEnd = 9
    val cardLast16 = 16
    /**
     * A 13-character number with "***" at positions 6..8 has that segment
     * widened to "******", giving 16 characters
     */
    if (this.length == cardLast13) {
        // Other 13-character input stays at 13 characters and is returned unchanged by the length
        // check below.
        val centralSegment = substring(cardCentralStart, cardCentralEnd)
        if (centralSegment == "***") {
            stringBuilder.replace(cardCentralStart, cardCentralEnd, "******")
        }
    }
    // The builder's length is checked, not the original's, so a widened number passes:
    // "860012***1234" becomes "8600 12** **** 1234".
    if (stringBuilder.length != cardLast16)
        return this
    stringBuilder.insert(4, " ")
    stringBuilder.insert(9, " ")
    stringBuilder.insert(14, " ")
    return stringBuilder.toString()
}

fun String.formatToMaskedCardPan(): String {
    if (length != 16)
        return this
    val cardCentralStart = 6
    val cardCentralEnd = 12
    val mask = "••••••"
    val stringBuilder = StringBuilder(this)
    // Indexes 6 to 11 are masked before spacing: "8600123456781234" becomes "8600 12•• •••• 1234".
    stringBuilder.replace(cardCentralStart, cardCentralEnd, mask)
    stringBuilder.insert(4, " ")
    stringBuilder.insert(9, " ")
    stringBuilder.insert(14, " ")
    return stringBuilder.toString()
}


fun String.formatBKMPinCard(): String {
    val stringBuilder = StringBuilder(this)
    // The offset i - 1 counts the spaces already inserted. The break avoids a trailing space when
    // the length is a multiple of three: "1234567" gives "123 456 7" and "123456" gives "123 456".
    for (i in 1..length / 3) {
        if (3 * i == length)
            break
        stringBuilder.insert(3 * i + i - 1, " ")
    }
    return stringBuilder.toString()
}

fun String.formatPhoneNumber(format: Boolean): String {
    if (format) {
        // Only 9-character input is formatted, e.g. "901234567" gives "+998 (90) 123-45-67", or
        // "+998 90 123-45-67" when format is false; other lengths are returned unchanged.
        return if (this.length == 9) {
            val code = substring(0, 2)
            val line1 = substring(2, 5)
            val line2 = substring(5, 7)
            val line3 = substring(7, length)
            "+998 ($code) $line1-$line2-$line3"
        } else this
    } else {
        return if (this.length == 9) {
            val code = substring(0, 2)
            val line1 = substring(2, 5)
            val line2 = substring(5, 7)
            val line3 = substring(7, length)
            "+998 $code $line1-$line2-$line3"
        } else this
    }
}

fun Boolean.toInt() = if (this) 1 else 0

fun Long.toTiyin(): Long {
    // The multiplication is not overflow-checked.
    return this * 100L
}

fun Int.toTiyin(): Long {
    // Multiplying by 100L widens to Long first, so even Int.MAX_VALUE converts without Int
    // overflow.
    return this * 100L
}


// Raises the pager's touch slop through reflection so that swipes start less easily
fun ViewPager2.reduceDragSensitivity() {
    // Reads private fields by reflection, which throws if a field of that name is absent.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Each call multiplies the current slop again, so calling twice gives 49 times the original.
    touchSlopField.set(recyclerView, touchSlop * 7)
}
