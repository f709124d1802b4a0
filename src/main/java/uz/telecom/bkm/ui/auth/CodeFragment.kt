/*
 * Shows the screen where the user types a code for a phone number and sends it to the auth service
 * for checking. The phone and token come from the arguments bundle that newInstance builds, and
 * they are sent together with the typed code as one CheckCodeRequest. The request runs on an IO
 * thread and its result is handled on the main thread, with the activity's loading dialog shown on
 * subscribe and hidden on success or error. A 200 response moves on to a password screen, any
 * other status marks the code field, and a thrown error shows a toast.
 */
package uz.telecom.bkm.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection.HTTP_OK
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.setPhoneNumber
import uz.telecom.bkm.model.CheckCodeRequest
import uz.telecom.bkm.ui.BaseFragment

class CodeFragment : BaseFragment() {
    /**
     * Read lazily from the arguments bundle, so a missing key becomes an empty string that is
     * still sent in the request.
     */
    private val phone: String by lazy {
        arguments?.getString("phone") ?: ""
    }
    private val token: String by lazy {
        arguments?.getString("token") ?: ""
    }

    /**
     * Holds the subscription from the latest checkCode call so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(inflater.context).inflate(R.layout.fragment_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone_hint_code resource is used as a format pattern, with phone as its only
        // argument.
        requireView().findViewById<AppCompatTextView>(
            R.id.textViewPhoneNumber
        ).text = String.format(
            view.resources.getString(R.string.phone_hint_code),
            phone
        )

        requireView().findViewById<AppCompatButton>(R.id.buttonNext)?.let {
            it.setOnClickListener {
                // Any null along this chain gives an empty code, and that empty code is still sent
                // to the server.
                checkCode(
                    requireView()
                        .findViewById<AppCompatEditText>(R.id.editTextCode)
                        ?.text
                        ?.toString() ?: ""
                )
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.buttonBack)?.let {
            it.setOnClickListener {
                fragmentManager?.popBackStack()
            }
        }

    }

    private fun checkCode(code: String) {
        // Clears the error from an earlier attempt so it does not stay on screen while the new
        // request runs.
        requireView().findViewById<AppCompatEditText>(R.id.editTextCode)
            ?.let {
                it.error = null
            }
        val mRequest = CheckCodeRequest(phone, token, code)

        disposable = Manager.getInstance().authService.checkCode(mRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (activity as? MainActivity)?.loadingDialog(true, it)
            }
            .doOnSuccess {
                (activity as? MainActivity)?.loadingDialog(false, null)
            }
            .doOnError {
                (activity as? MainActivity)?.loadingDialog(false, null)
            }
            .subscribe({ response ->
                if (response.code() == HTTP_OK) {
                    // The phone is saved through the setPhoneNumber extension only after a 200
                    // response.
                    requireContext().setPhoneNumber(phone)
                    // A null body or a null isRegistered counts as not registered and leads to the
                    // create-password screen.
                    if (response.body()?.isRegistered == true) {
                        // A missing authToken becomes an empty string that is passed to
                        // navigation.
                        val auth_token = response.body()?.authToken ?: ""
                        (activity as? MainActivity)?.navigation?.navigateToPass(auth_token)
                    } else {
                        val auth_token = response.body()?.authToken ?: ""
                        (activity as? MainActivity)?.navigation?.navigateToCreatePass(auth_token)
                    }
                } else {
                    // Any status other than 200 is shown as an invalid code, while network or
                    // parsing failures go to the error handler below.
                    requireView().findViewById<AppCompatEditText>(R.id.editTextCode)
                        ?.let {
                            it.error = (it.context.getString(R.string.invalid_code))
                        }
                }
            }) { error ->
                context?.let {
                    // Falls back to toString when there is no localized message, and shows nothing
                    // if the fragment has no context.
                    Toast.makeText(it, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending request so its callbacks no longer run for a destroyed fragment.
        disposable?.dispose()
    }

    companion object {
        /**
         * The bundle keys must match the ones the lazy phone and token properties read.
         */
        fun newInstance(phone: String, token: String): CodeFragment {
            val fragment = CodeFragment()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("token", token)
            fragment.arguments = bundle
            return fragment
        }
    }
}
