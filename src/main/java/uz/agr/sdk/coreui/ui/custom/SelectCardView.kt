/*
 * Shows either a saved bank card (masked PAN, balance with a currency suffix, one of three
 * rotating backgrounds) or a new-card placeholder, plus an optional loading animation. showCard
 * and showNewCard each set the visibility of the same child views, so either can be called to
 * switch modes. stateViewNewCard remembers the last mode so that showProgress stays silent in the
 * placeholder.
 */
package uz.agr.sdk.coreui.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import uz.agr.sdk.core.entity.card.CardInfo
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.drawable
import uz.agr.sdk.coreui.extension.formatToMaskedCardPan
import uz.agr.sdk.coreui.extension.formattedMoney
import uz.agr.sdk.coreui.extension.tint
import uz.agr.sdk.coreui.extension.visible

class SelectCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * True after showNewCard and false after showCard; only showProgress reads it.
     */
    private var stateViewNewCard = false

    init {
        inflate(context, R.layout.agr_core_ui_view_select_card, this)
        cardElevation = 0f
        radius = resources.getDimension(R.dimen.agr_select_card_view_corner_radius)

        // Resolving the theme's selectableItemBackground and setting it as the foreground draws
        // press feedback over the inflated content.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = context.drawable(outValue.resourceId)
    }

    /**
     * setOnClickListener keeps a single listener, so calling this again replaces the earlier
     * callback.
     */
    fun init(onClickListener: () -> Unit) {
        setOnClickListener {
            onClickListener()
        }
    }

    fun showCard(cardInfo: CardInfo, position: Int) {
        // progressView is not touched here, so a loading animation already visible stays visible.
        stateViewNewCard = false
        findViewById<RelativeLayout>(R.id.cardContent)
            .setBackgroundResource(getCardBackground(position % 3))
        findViewById<TextView>(R.id.tvCardPan).visible(true)
        findViewById<TextView>(R.id.tvCardBalance).visible(true)
        findViewById<TextView>(R.id.tvNewCard).visible(false)
        findViewById<ImageView>(R.id.arrow).tint(R.color.agr_white)

        findViewById<TextView>(R.id.tvCardPan).text = cardInfo.pan.formatToMaskedCardPan()
        findViewById<TextView>(R.id.tvCardBalance).text =
            cardInfo.balance.formattedMoney() + context.getString(R.string.agr_uzs)
    }

    fun showProgress(show: Boolean) {
        // showNewCard already hid the animation, and this check keeps it hidden while the
        // placeholder is shown.
        if (!stateViewNewCard) {
            findViewById<LottieAnimationView>(R.id.progressView).visible(show)
        }
    }

    fun showNewCard() {
        stateViewNewCard = true
        findViewById<RelativeLayout>(R.id.cardContent).setBackgroundResource(R.drawable.agr_bg_new_card)
        findViewById<TextView>(R.id.tvCardPan).visible(false)
        findViewById<TextView>(R.id.tvCardBalance).visible(false)
        findViewById<LottieAnimationView>(R.id.progressView).visible(false)
        findViewById<TextView>(R.id.tvNewCard).visible(true)
        findViewById<ImageView>(R.id.arrow).tint(R.color.agr_black)
    }

    @DrawableRes
    private fun getCardBackground(position: Int): Int {
        // The else branch covers 0 and any other value, including negative remainders such as -1
        // from position -1.
        return when (position) {
            1 -> R.drawable.agr_bg_card_2
            2 -> R.drawable.agr_bg_card_3
            else -> R.drawable.agr_bg_card_1
        }
    }
}
