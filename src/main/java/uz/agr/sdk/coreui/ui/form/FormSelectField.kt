/*
 * A labelled spinner form item that shows the options of a VendorForm and reports the picked
 * option as the form value. Spinner selections store the option in selectedOption, pass it and the
 * form's child element to the optional select listener, and then call onFormChanged. setValue sets
 * selectedOption and value from a matching option without moving the spinner. updateListByGroupId
 * later reads value to restore the spinner position when isNotSaved is false.
 */
package uz.agr.sdk.coreui.ui.form

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.agr_core_ui_layout_form_select.view.*
import timber.log.Timber
import uz.agr.sdk.core.entity.tuple.Tuple
import uz.agr.sdk.core.entity.vendor.Option
import uz.agr.sdk.core.entity.vendor.VendorForm
import uz.agr.sdk.coreui.R
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.ui.spinner.VendorFromSpinnerAdapter

class FormSelectField(
  mContext: Context,
  private val vendorForm: VendorForm, private val listener: FormChangeListener
) : FrameLayout(mContext), FormItem {

  interface FormSelectFieldListener {
    fun onOptionSelected(option: Option, hasChild: String?)
  }

  private lateinit var adapter: VendorFromSpinnerAdapter
  /**
   * Holds the option that getValue, getValueForInfo and isValid report; it is set by spinner
   * selections and by setValue.
   */
  private var selectedOption: Option? = null
  /**
   * Holds only the option last given through setValue; it is used to restore the spinner position
   * after the list is filtered by group.
   */
  private var value: Option? = null
  private var selectListener: FormSelectFieldListener? = null

  fun setOnSelectedListener(listener: FormSelectFieldListener) {
    this.selectListener = listener
  }

  fun updateListById(id: String) {
    // An unknown id or a missing map gives an empty list, which clears the spinner.
    val list = vendorForm.optionsMap?.get(id) ?: emptyList()
    adapter.setItems(list)
  }

  /**
   * Returns null and leaves the adapter unchanged when no option has this group_id. Otherwise it
   * returns the first option of the group, whatever position gets selected, paired with
   * child_element, or an empty string when that is null.
   */
  fun updateListByGroupId(id: String, isNotSaved: Boolean = true): Tuple? {
    val list = vendorForm.options?.filter { it.group_id == id }
    if (list == null || list.isEmpty()) {
      return null
    }
    adapter.clear()
    adapter.setItems(list)
    if (isNotSaved) {
      spinner.setSelection(0)
    } else {
      Timber.d("Selected Item:${value?.value}")
      if (value != null) {
        spinner.setSelection(adapter.getPosition(value))
      } else {
        spinner.setSelection(0)
      }
    }
    Timber.d("Group BY:${list[0].value}")
    return Tuple(list[0], vendorForm.child_element ?: "")
  }

  init {
    inflate(context, R.layout.agr_core_ui_layout_form_select, this)

    tvLabel.text = vendorForm.label
    tvLabel.visible(vendorForm.label != null)
    adapter = VendorFromSpinnerAdapter(context)
    vendorForm.options?.let { list ->
      adapter.setItems(list)
    }
    spinner.adapter = adapter
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onNothingSelected(parent: AdapterView<*>?) {
      }

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // This runs for every selection, including those made through setSelection in
        // updateListByGroupId.
        selectedOption = adapter.getItem(position)
        selectedOption?.let { currentItem ->
          selectListener?.onOptionSelected(currentItem, vendorForm.child_element)
        }

        listener.onFormChanged()
      }
    }
  }

  override fun getKey(): String = vendorForm.key

  override fun getValue(): String = selectedOption?.value ?: ""

  override fun setValue(value: String) {
    vendorForm.options?.let { options ->
      for (option in options) {
        if (option.value == value) {
          this.value = option
          this.selectedOption = option
          selectListener?.onOptionSelected(option, vendorForm.child_element)
          listener.onFormChanged()
          Timber.d("Updated${option.value}")
          return
        }
      }
    }
  }

  override fun getLabel(): String = vendorForm.label ?: ""

  override fun getValueForInfo(): String = selectedOption?.text ?: ""

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)

    spinner.isEnabled = enabled
  }

  override fun isValid(): Boolean {
    // Becomes true once a spinner selection or a matching setValue sets an option; the form never
    // clears it.
    return selectedOption != null
  }
}
