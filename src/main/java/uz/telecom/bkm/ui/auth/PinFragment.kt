/*
 * A four-dot PIN keypad screen whose behaviour is picked by an integer "method" argument set by
 * the companion factories: 0 checks the saved PIN, 1 and 2 create and confirm a first PIN, 3
 * checks the old PIN, and 4 and 5 create and confirm a new one. Each digit press appends to
 * numbers and calls setPinView, which validates before repainting the dots. At four digits
 * onEnterPinCode compares against, or writes, the stored PIN and temporary PIN through the context
 * extensions, then navigates through MainActivity.navigation. A mismatch calls onCheckPinCodeFail,
 * which shows an error and empties the entry.
 */
package uz.telecom.bkm.ui.auth

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import kotlinx.android.synthetic.main.fragment_pin_code.view.*

import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.animateView
import uz.telecom.bkm.ext.getPin
import uz.telecom.bkm.ext.getTempPin
import uz.telecom.bkm.ext.hideKeyboard
import uz.telecom.bkm.ext.setPin
import uz.telecom.bkm.ext.setTempPin
import uz.telecom.bkm.ui.BaseFragment

class PinFragment : BaseFragment() {

    /**
     * Read lazily from the arguments; with no arguments or no "method" key it falls back to 0, the
     * check mode.
     */
    private val method by lazy { arguments?.getInt("method") ?: 0 }
    /**
     * Digits entered so far, one single-character string each, in press order; only four are ever
     * consumed.
     */
    private var numbers = ArrayList<String>()
    /**
     * The four dot views, indexed to match positions in numbers.
     */
    private var views = ArrayList<View>()
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending callback and message on the handler so nothing queued runs after the
        // fragment is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(inflater.context).inflate(R.layout.fragment_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.hideKeyboard()
        requireView().layoutToolBar?.isVisible = (method == 1 && method == 2)
        requireView().forgotPinCode?.isVisible = (method == 0)
        when (method) {
            0 /*check*/, 3 -> {
                requireView().pinCodeHint.setText(R.string.enter_pin)
            }
            1 /*create*/, 4 -> {
                requireView().pinCodeHint.setText(R.string.create_pin)
            }
            2 /*confirm*/, 5 -> {
                requireView().pinCodeHint.setText(R.string.confirm_pin)
            }
        }
        // Both lists are reset whenever the view is rebuilt, so views never holds stale dots from
        // an earlier view and entry always restarts empty.
        numbers = ArrayList()
        views.clear()
        views.addAll(arrayListOf(requireView().dot1, requireView().dot2, requireView().dot3, requireView().dot4))
        requireView().button0?.setOnClickListener {
            numbers.add("0")
            setPinView()
        }
        requireView().button1?.setOnClickListener {
            numbers.add("1")
            setPinView()
        }
        requireView().button2?.setOnClickListener {
            numbers.add("2")
            setPinView()
        }
        requireView().button3?.setOnClickListener {
            numbers.add("3")
            setPinView()
        }
        requireView().button4?.setOnClickListener {
            numbers.add("4")
            setPinView()
        }
        requireView().button5?.setOnClickListener {
            numbers.add("5")
            setPinView()
        }
        requireView().button6?.setOnClickListener {
            numbers.add("6")
            setPinView()
        }
        requireView().button7?.setOnClickListener {
            numbers.add("7")
            setPinView()
        }
        requireView().button8?.setOnClickListener {
            numbers.add("8")
            setPinView()
        }
        requireView().button9?.setOnClickListener {
            numbers.add("9")
            setPinView()
        }
        requireView().buttonDelete?.setOnClickListener {
            // Delete on an empty entry does nothing, so the index below never becomes -1.
            if (numbers.size != 0) {
                numbers.removeAt(numbers.size - 1)
                setPinView()
            }
        }
        requireView().buttonBack?.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // Only visible in mode 0; after the dialog callback fires, the activity's navigation runs
        // navigateToClean.
        requireView().forgotPinCode.setOnClickListener {
            (activity as? MainActivity)?.customDialog(
                getString(R.string.forgot_pin_message)
            ) {
                ((activity as? MainActivity)?.navigation)?.navigateToClean(it.context)
            }
        }
    }

    /**
     * validatePin runs before the dots are repainted, so after a failed check has emptied numbers,
     * both loops leave all four dots unselected.
     */
    private fun setPinView() {
        validatePin()
        // For example, with two digits entered dots 0 and 1 are selected and dots 2 and 3 are
        // cleared; getOrNull skips any index missing from views.
        for (i in 0 until numbers.size) {
            views.getOrNull(i)?.isSelected = true
        }
        for (i in numbers.size until 4) {
            views.getOrNull(i)?.isSelected = false
        }
    }

    /**
     * Four digits trigger the check; one to three digits hide the error text so a previous failure
     * message disappears once typing resumes.
     */
    private fun validatePin() {
        if (numbers.size == 4) {
            // Joins the four digit strings in order, e.g. "1","2","3","4" gives "1234".
            val enteredPinCode = numbers[0] + numbers[1] + numbers[2] + numbers[3]
            // Skipped when the fragment has no context, in which case the four digits simply
            // remain entered.
            context?.let { onEnterPinCode(it, enteredPinCode) }
        } else if (numbers.size != 0){
            requireView().pinViewError.isInvisible = true
        }
    }

    private fun onEnterPinCode(context: Context, pin: String) {
        when (method) {
            0 /*check*/ -> {
                if (context.getPin() == pin)
                    (activity as? MainActivity)?.navigation?.navigateToMain(true)
                else
                    onCheckPinCodeFail()
            }
            1 /*create*/ -> {
                // The first entry is held only as a temporary PIN; the real PIN is written in mode
                // 2 after a matching second entry.
                context.setTempPin(pin)
                (activity as? MainActivity)?.navigation?.navigateToConfirmPin()
            }
            2 /*confirm*/ -> {
                val temp = context.getTempPin()
                if ( temp == pin) {
                    context.setPin(temp)
                    (activity as? MainActivity)?.navigation?.navigateToMain(true)
                } else
                    onCheckPinCodeFail()
            }
            // Mode 3 clears the temporary PIN before comparing, so the new-PIN flow in modes 4 and
            // 5 starts without a leftover value.
            3 -> {
                val last = context.getPin()
                context.setTempPin("")
                if (last == pin)
                    (activity as? MainActivity)?.navigation?.navigateToNewPin()
                else
                    onCheckPinCodeFail()
            }
            4 /*create*/ -> {
                context.setTempPin(pin)
                (activity as? MainActivity)?.navigation?.navigateToConfirmNewPin()
            }
            5 /*confirm*/ -> {
                val temp = context.getTempPin()
                // Both sides are equal here, so saving pin stores the same value as saving temp in
                // mode 2.
                if (temp == pin) {
                    context.setPin(pin)
                    (activity as? MainActivity)?.navigation?.navigateToMain(true)
                } else
                    onCheckPinCodeFail()
            }
        }
    }

    /**
     * Runs animateView on the dot row, picks the message by mode (confirmation mismatch in 2 and
     * 5, wrong PIN otherwise), shows it and discards the entered digits.
     */
    private fun onCheckPinCodeFail() {
        requireContext().animateView(requireView().layoutPinView)
        if (method == 2 || method == 5)
            requireView().pinViewError.text = getString(R.string.confirm_pin_error)
        else
            requireView().pinViewError.text = getString(R.string.invalid_pin)
        requireView().pinViewError.isVisible = true
        numbers = ArrayList()
    }

    /**
     * Each factory differs only in the "method" value it puts in the arguments, which is the mode
     * read by the lazy field above.
     */
    companion object {
        fun checkInstance(): PinFragment { //0
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 0)
                }
            }
        }

        fun createInstance(): PinFragment { //1
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 1)
                }
            }
        }

        fun confirmInstance(): PinFragment { //2
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 2)
                }
            }
        }

        fun checkLastInstance(): PinFragment { //3
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 3)
                }
            }
        }

        fun createNewInstance(): PinFragment { //4
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 4)
                }
            }
        }

        fun confirmNewInstance(): PinFragment { //5
            return PinFragment().apply {
                arguments = Bundle().apply {
                    putInt("method", 5)
                }
            }
        }
    }

}
