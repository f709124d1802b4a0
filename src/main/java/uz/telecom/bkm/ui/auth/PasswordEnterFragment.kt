/*
 * Signs a user in with a password for a given token, or resets the account behind that token. The
 * token comes from the fragment arguments set by newInstance and is read lazily. Sign-in and reset
 * share one disposable field, so starting either request cancels any request still running. While
 * a request runs, the hosting MainActivity shows a loading dialog. A successful response saves the
 * token and moves on to PIN creation or a clean start.
 */
package uz.telecom.bkm.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import kotlinx.android.synthetic.main.fragment_password_enter.*
import uz.telecom.bkm.MainActivity
import uz.telecom.bkm.Manager
import uz.telecom.bkm.R
import uz.telecom.bkm.ext.getSHA
import uz.telecom.bkm.ext.setToken
import uz.telecom.bkm.model.SignInRequest
import uz.telecom.bkm.ui.BaseFragment

class PasswordEnterFragment : BaseFragment() {

    /**
     * Falls back to an empty string when the fragment was created without arguments.
     */
    val token by lazy { arguments?.getString("token") ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutInflater.from(inflater.context).inflate(R.layout.fragment_password_enter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonBack?.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        buttonNext?.setOnClickListener {
            val password = editTextPassword.text.toString()
            // Cancels any earlier sign-in or reset so that at most one request updates this
            // screen.
            disposable?.dispose()
            // Only the SHA digest of the typed password is sent, together with the token.
            disposable = Manager.instance.authService.signIn(token, SignInRequest(password.getSHA()))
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
                .subscribe({
                    (activity as? MainActivity)?.loadingDialog(false, null)
                    // Only 204 and 400 are acted on; any other code leaves the screen unchanged.
                    // Network errors reach the error callback, which shows the message, after
                    // doOnError has already closed the loading dialog.
                    when (it.code()) {
                        HTTP_NO_CONTENT -> {
                            // The token is stored before navigating, so the PIN screen runs with
                            // it already saved.
                            setToken(view.context, token)
                            (activity as? MainActivity)?.navigation?.navigateToCreatePin()
                        }
                        HTTP_BAD_REQUEST -> {
                            editTextPassword.error = editTextPassword?.context?.getString(R.string.invalid_password)
                        }
                    }
                }, {
                    // Some throwables have no localized message, so their toString text is shown
                    // instead.
                    Toast.makeText(view.context, it.localizedMessage ?: it.toString(), Toast.LENGTH_SHORT).show()
                })
        }

        textViewForgotPassword?.setOnClickListener {
            (activity as? MainActivity)?.customDialog(it.context.getString(R.string.forgot_pass_message)) {
                // This uses the same field as sign-in, so confirming a reset cancels a sign-in
                // still in progress.
                disposable?.dispose()
                disposable = Manager.instance.authService.reset(token)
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
                    .subscribe({
                        // Only 204 is handled. Any other code, or an error sent to the empty error
                        // callback, just closes the loading dialog and shows nothing.
                        when (it.code()) {
                            HTTP_NO_CONTENT -> {
                                // Navigation runs only while the view still has a context.
                                view.context?.let { context ->
                                    setToken(context, token)
                                    (activity as? MainActivity)?.navigation?.navigateToClean(context)
                                }
                            }
                        }
                    }, {
                    })
            }
        }
    }

    /**
     * Holds the latest sign-in or reset subscription. Each new request replaces it after disposing
     * the old one.
     */
    var disposable: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a late response from running its callbacks against a destroyed
        // fragment.
        disposable?.dispose()
    }

    companion object {
        /**
         * Stores the token under the "token" key, which the lazy token property reads back.
         */
        fun newInstance(token: String) =
            PasswordEnterFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("token", token)
                }
            }
    }
}
