package uz.agr.sdk.coreui.ui.custom.dialog

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import uz.agr.sdk.coreui.R

class PopupBuilder (val context: Activity){
    fun onShowPopupWindow(v: View) {

        // initialize a pop up window type
        val popupWindow = PopupWindow(context)

        // inflate the popup layout
        val inflater =
            context.layoutInflater
        // Null root means the layout's own root size attributes are dropped; the size comes from
        // the window settings below.
        val view: View = inflater.inflate(R.layout.agr_core_ui_popup, null)
        popupWindow.contentView = view

        // set height and width of your pop up window
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // dismiss when touched outside
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // transparent background
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(v)
    }
}
