/*
 * Lets the user choose a password by typing it twice. It checks the input on the device, then
 * sends getSHA of the password to authService.signUp together with a token. That token is read
 * from the fragment arguments written by newInstance. A 204 response stores the token with
 * setToken and opens the PIN creation screen. The current request is kept in disposable, which is
 * disposed before each new attempt and in onDestroy.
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection.HTTP_NO_CONTENT

import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getSHA
import uz.telecom.bkm.ext.setToken
import uz.telecom.bkm.model.SignInRequest
import uz.telecom.bkm.ui.BaseFragment

class PasswordCreateFragment : BaseFragment() {

    /**
     * Holds the current sign-up subscription, so at most one request started from this screen runs
     * at a time.
     */
    var disposable: Disposable? = null

    /**
     * Read once, on first use, from the bundle filled by newInstance; a missing or null token
     * becomes an empty string.
     */
    private val token by lazy {
        arguments?.getString("token") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(inflater.context)
            .inflate(R.layout.fragment_password_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.buttonBack)?.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        requireView().findViewById<AppCompatButton>(R.id.buttonNext)?.setOnClickListener {
            // Cancels any earlier request, so repeated taps do not leave two sign-ups running.
            disposable?.dispose()
            val password = requireView().findViewById<AppCompatEditText>(R.id.editTextPassword).text.toString()
            val repeat = requireView().findViewById<AppCompatEditText>(R.id.editTextRepeat).text.toString()
            // Clears errors left by the previous attempt, so only the current failure is shown.
            requireView().findViewById<AppCompatEditText>(R.id.editTextPassword).error = null
            requireView().findViewById<AppCompatEditText>(R.id.editTextRepeat).error = null
            // Checks run in order and stop at the first failure: empty, then fewer than 8
            // characters, then a mismatch. For example, "abc" fails on length, while "abcdefgh"
            // against "abcdefgx" fails on mismatch, and that error appears on the repeat field.
            if (password.isEmpty()) {
                requireView().findViewById<AppCompatEditText>(R.id.editTextPassword).error =
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPassword)?.context?.getString(R.string.empty_password)
            } else if (password.length < 8) {
                requireView().findViewById<AppCompatEditText>(R.id.editTextPassword).error =
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPassword)?.context?.getString(R.string.min_8_symbols)
            } else if (password != repeat) {
                requireView().findViewById<AppCompatEditText>(R.id.editTextRepeat).error =
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPassword)?.context?.getString(R.string.not_match_password)
            } else {
                // The request runs on the io scheduler and its result comes back on the main
                // thread. The loading dialog opens on subscribe and closes on either success or
                // error.
                disposable = Manager.instance.authService.signUp(token, SignInRequest(getSHA(password)))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        (activity as? MainActivity)?.loadingDialog(true, it)
                    }
                    .doOnSuccess {
                        (activity as? MainActivity)?.loadingDialog(false, null)
                    }
                    .doOnError {
                        (activity as? MainActivity)?.loadingDialog(false, null)
                    }
                    .subscribe({
                        // Only a 204 status leads onward; any other successful response leaves the
                        // screen unchanged with no message.
                        if (it.code() == HTTP_NO_CONTENT) {
                            // The token is stored only after the server accepts the password, and
                            // before navigating.
                            view.context.setToken(token)
                            (activity as? MainActivity)?.navigation?.navigateToCreatePin()
                        }
                    }, {
                        // The error is shown to the user; the loading dialog is closed in doOnError.
                        context?.let { c -> Toast.makeText(c, it.localizedMessage ?: it.toString(), Toast.LENGTH_SHORT).show() }
                    })
            }
        }
    }

    /**
     * Disposing here cancels a request still in flight when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    companion object {
        /**
         * Puts the token under the "token" key that the lazy token property reads.
         */
        fun newInstance(token: String?): PasswordCreateFragment {
            val fragment = PasswordCreateFragment()
            val bundle = Bundle()
            bundle.putString("token", token)
            fragment.arguments = bundle
            return fragment
        }
    }
}
