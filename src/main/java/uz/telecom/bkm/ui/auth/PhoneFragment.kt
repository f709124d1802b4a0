/*
 * Collects a phone number behind a fixed "+998 " prefix, spaces its digits into groups while
 * typing, and sends it to the auth service once the terms checkbox is ticked. Creating the
 * fragment first overwrites the saved pin, phone number and token. The Next button strips the
 * spaces and the "+998" prefix, validates what is left, then calls checkPhone on an IO thread
 * while the activity's loading dialog is shown. A successful reply opens code entry with the phone
 * number and the returned code token. Failures show as an error on the phone field.
 */
package uz.telecom.bkm.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.hideKeyboard
import uz.telecom.bkm.ext.isValidPhoneNumber
import uz.telecom.bkm.ext.setPhoneNumber
import uz.telecom.bkm.ext.setPin
import uz.telecom.bkm.ext.setToken
import uz.telecom.bkm.model.CheckPhoneRequest
import uz.telecom.bkm.ui.BaseFragment

class PhoneFragment: BaseFragment() {

    /**
     * Holds the running checkPhone call. It is disposed before each new call and in onDestroy, so
     * at most one request is live.
     */
    private var disposable: Disposable? = null
    /**
     * The key listener sets this to 1 when Delete is pressed. onTextChanged reads it, resets it
     * and treats that change as a deletion.
     */
    var keyDel = 0

    companion object {
        fun newInstance() = PhoneFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These values are overwritten every time this screen is created, before any new number is
        // checked.
        requireContext().setPin("")
        requireContext().setPhoneNumber("")
        requireContext().setToken("")
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(inflater.context).inflate(R.layout.fragment_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the terms text hides the keyboard and clears focus on the phone field before
        // opening the terms page.
        requireView().findViewById<AppCompatTextView>(R.id.textViewTerms)?.setOnClickListener {
            activity?.hideKeyboard()
            requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)?.clearFocus()

            (activity as? MainActivity)?.navigation?.navigateToTerms("https://portal.example/static/ru/terms.html")
        }

        requireView().findViewById<AppCompatButton>(R.id.buttonNext)?.setOnClickListener {
            // Spaces are removed and drop(4) cuts "+998", so "+998 90 123 45 67" becomes
            // "901234567" before validation.
            val phone = requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)
                .text.toString().replace(" ", "").drop(4)

            if (phone.isValidPhoneNumber()) {
                onEnterPhoneNumber(phone)
            } else {
                onErrorMessage(it.context.getString(R.string.invalid_phone))
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)?.apply {
            // Puts the cursor at the end of any existing text, so typing continues after the
            // prefix.
            setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text?.length ?: 0)
            setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    keyDel = 1
                }
                // Returning false leaves the key for the edit text to handle as usual.
                false
            }
            // Keeps the "+998 " prefix and inserts spaces between digit groups while typing
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // If an edit cuts into the five-character "+998 " prefix, the prefix is
                    // restored. setText calls this listener again with length 5, which changes
                    // nothing further.
                    if(this@apply.length() < 5) {
                        this@apply.setText("+998 ")
                        this@apply.setSelection(this@apply.length())
                    }

                    val phoneNumber = requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text?.length ?: 0
                    if (keyDel == 1){
                        keyDel =0
                        // After a delete, lengths 7, 11 and 14 mean a separator space was just
                        // removed, so the digit before it is removed as well. For example, "+998
                        // 90 " becomes "+998 90" and then "+998 9".
                        if (phoneNumber == 7 || phoneNumber == 11 || phoneNumber == 14){
                            this@apply.setText(requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text?.dropLast(1))
                            this@apply.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text?.length ?: 0)
                        }
                        // Returning here skips the spacing step below, so a deletion never adds a
                        // space back.
                        return
                    }


                    // While typing, a space is added at lengths 7, 11 and 14, which gives "+998 90
                    // 123 45 67". The nested call that follows sees length 8, 12 or 15, which
                    // matches no case.
                    if (phoneNumber == 7 || phoneNumber == 11 || phoneNumber == 14) {
                        this@apply.setText(requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text.toString() + " ")
                        this@apply.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text?.length ?: 0)
                    }
                }

            })
        }

        // Next is usable only while the checkbox is ticked, and alpha 0.3 marks it as disabled.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox)?.setOnCheckedChangeListener { v, isChecked ->
            requireView().findViewById<AppCompatButton>(R.id.buttonNext).isEnabled = isChecked
            if (isChecked) {
                requireView().findViewById<AppCompatButton>(R.id.buttonNext).alpha = 1f
            } else {
                requireView().findViewById<AppCompatButton>(R.id.buttonNext).alpha = 0.3f
            }
        }

        // Tapping the background hides the keyboard.
        view.setOnClickListener { activity?.hideKeyboard() }
    }

    private fun onEnterPhoneNumber(phoneNumber: String) {
        activity?.hideKeyboard()

        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)?.error = null

        disposable?.dispose()
        // The subscription's disposable is passed to the activity's loading dialog when it opens.
        // Both success and error close that dialog.
        disposable = Manager.instance.authService.checkPhone(CheckPhoneRequest(phoneNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (activity as? MainActivity)?.loadingDialog(true, it) }
            .doOnSuccess { (activity as? MainActivity)?.loadingDialog(false, null) }
            .doOnError { (activity as? MainActivity)?.loadingDialog(false, null) }
            .subscribe({ response ->

                if (response.isSuccessful) {
                    (activity as? MainActivity)?.navigation?.navigateToEnterCode(phoneNumber, response.body()?.codeToken ?: "")
                } else {
                    // A non-successful HTTP response shows the invalid-phone message. A successful
                    // one above opens code entry, with an empty code token if the body is missing.
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)?.error = requireView().findViewById<AppCompatEditText>(R.id.editTextPhone)?.context?.getString(R.string.invalid_phone)
                }
            }, {
                // Network or other stream errors show their localized message, or the throwable's
                // text if there is none.
                onErrorMessage(it.localizedMessage ?: it.toString())
            })
    }

    private fun onErrorMessage(message: String) {
        // Input validation and request failures both report through the phone field's error.
        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).error = message
    }
}
