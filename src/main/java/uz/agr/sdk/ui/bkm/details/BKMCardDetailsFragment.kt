/*
 * Fragment that shows the details of one card. It reads the card from its arguments and binds it
 * as an instance in its DI scope, and it creates its presenter through that scope. It draws the
 * logo, the vendor name and the dynamic detail rows when the presenter calls showCardDetails. Both
 * the toolbar's navigation button and the back press leave the screen through the presenter's
 * router.
 */
package uz.agr.sdk.ui.bkm.details

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import toothpick.Scope
import toothpick.config.Module
import uz.agr.sdk.BKMCardView
import uz.agr.sdk.InfoFieldRenderer
import uz.agr.sdk.R
import uz.agr.sdk.core.entity.bkm.BKMCard
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.getMyDrawable
import uz.agr.sdk.coreui.ui.BaseFragment
import uz.agr.sdk.presentation.bkm.details.BKMCardDetailsPresenter

internal class BKMCardDetailsFragment : BaseFragment(), BKMCardView {

    override val layoutRes: Int = R.layout.agr_fragment_bkm_card_details

    @InjectPresenter
    lateinit var presenter: BKMCardDetailsPresenter

    // Card passed in the fragment arguments
    private val bkmCard: BKMCard by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "arg_bkm_card"
        val result = thisRef.arguments?.get(key)
        // A value of another type fails with this message, and a missing key fails at the cast
        // below, because a null cannot be cast to BKMCard.
        if (result != null && result !is BKMCard) {
            throw ClassCastException("Property $key has different class type")
        }
        result as BKMCard
    }
    /**
     * Stays null until onActivityCreated runs, and while it is null showCardDetails adds no detail
     * rows.
     */
    private var dynamicFieldsRenderer: InfoFieldRenderer? = null

    @ProvidePresenter
    fun createPresenter(): BKMCardDetailsPresenter {
        // The presenter is taken from the fragment's scope and is not constructed here.
        return scope.getInstance(BKMCardDetailsPresenter::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { presenter.router.exit() }

        val layout: LinearLayout = requireView().findViewById(R.id.dynamicFieldsLayout)
        dynamicFieldsRenderer = InfoFieldRenderer(layout)
    }

    override fun onBackPressed() {
        presenter.router.exit()
    }

    override fun showCardDetails(data: BKMCard) {
        // An empty logo switches to the bundled default image. If that drawable cannot be loaded,
        // the empty logo string is passed to Glide anyway.
        val imageUrl: Any = if (data.logo.isEmpty()) {
            context.getMyDrawable(R.mipmap.agr_ic_default_merchant) ?: data.logo
        } else {
            data.logo
        }

        Glide.with(this)
            .load(imageUrl)
            .into(requireView().findViewById<ImageView>(R.id.ivMerchantLogo))

        requireView().findViewById<TextView>(R.id.tvMerchantName).text = data.vendor_name

        // Null details add nothing, and each entry becomes one row appended to
        // dynamicFieldsLayout.
        data.details?.forEach {
            dynamicFieldsRenderer?.addField(it, true)
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                // Reading bkmCard here runs the argument check above. Anything resolved from this
                // scope then receives this exact card instance.
                bind(BKMCard::class.java).toInstance(bkmCard)
            }
        }
        )
    }
}
