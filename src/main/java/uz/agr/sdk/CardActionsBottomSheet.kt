/*
 * Shows a bottom sheet with recharge, details and delete buttons for a card, and sends each tap to
 * a listener that the host sets. Each button first dismisses the sheet and then calls the matching
 * listener method.
 */
package uz.agr.sdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.agr_layout_bkm_card_bottom_sheet.*

class CardActionsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.agr_layout_bkm_card_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no listener is set, a tap only dismisses the sheet.
        btnRechargeCard.setOnClickListener {
            this@CardActionsBottomSheet.dismiss()
            listener?.onRecharge()
        }
        btnCardDetails.setOnClickListener {
            this@CardActionsBottomSheet.dismiss()
            listener?.onCardDetails()
        }
        btnDeleteCard.setOnClickListener {
            this@CardActionsBottomSheet.dismiss()
            listener?.onDeleteCard()
        }
    }

    // The host assigns this after creating the sheet, and it is read when a button is clicked, not
    // when the sheet is created.
    var listener: CardActionsListener? = null

    interface CardActionsListener {
        fun onCardDetails()
        fun onRecharge()
        fun onDeleteCard()
    }
}
