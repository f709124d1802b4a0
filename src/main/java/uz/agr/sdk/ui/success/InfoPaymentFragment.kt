/*
 * Shows a payment cheque page in a WebView and lets the user download it through the system
 * DownloadManager. The URL is read lazily from the fragment arguments under ARG_PAYMENT_URL.
 * Injection in onCreate supplies the router, which both the toolbar's navigation click and
 * onBackPressed use to exit. The progress indicator is shown before loading starts and is hidden
 * when the page finishes.
 */
package uz.agr.sdk.ui.success

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import kotlinx.android.synthetic.main.agr_fragment_pam_cheque.*
import toothpick.Toothpick
import uz.agr.sdk.R
import uz.agr.sdk.coreui.extension.BundleExtractorDelegate
import uz.agr.sdk.coreui.extension.showSnackMessage
import uz.agr.sdk.coreui.extension.visible
import uz.agr.sdk.coreui.model.system.FlowRouter
import uz.agr.sdk.coreui.ui.BaseFragment

class InfoPaymentFragment : BaseFragment() {
    override val layoutRes: Int
        get() = R.layout.agr_fragment_pam_cheque


    /**
     * StringArgumentReader throws ClassCastException if the argument exists but is not a String.
     */
    private val urlDelegate = BundleExtractorDelegate(StringArgumentReader(ARG_PAYMENT_URL, null))
    private val url by urlDelegate


    @Inject
    lateinit var router: FlowRouter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbar.setNavigationOnClickListener { router.exit() }
        webView.settings.javaScriptEnabled = true
        progress1.visible(true)

        // Setting a client keeps navigation inside this WebView. Only onPageFinished is
        // overridden, to hide the progress indicator.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progress1.visible(false)
            }
        }
        webView.loadUrl(url)

        imgDownload.setOnClickListener {
            // The start message is shown before the URL is checked, so an invalid URL shows it and
            // then the error message.
            showSnackMessage(getString(R.string.agr_began_downloading))
            if (URLUtil.isValidUrl(url)) {
                val request = DownloadManager.Request(Uri.parse(url))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The fragment must be attached here. The request shows a system notification that
                // stays after the download completes.
                val downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
            } else {
                showSnackMessage(getString(R.string.agr_empty_error_description))

            }

        }
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        private const val ARG_PAYMENT_URL = "arg_payment_url"
    }

}
