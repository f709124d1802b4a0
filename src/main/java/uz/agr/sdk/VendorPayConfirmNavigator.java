/*
 * Sends SMS consent callbacks to the vendor payment confirm fragment. It launches a consent intent
 * from that fragment with request code 200 and does nothing on timeout.
 */
package uz.agr.sdk;

import android.content.Intent;

import uz.agr.sdk.ui.vendor.confirm.VendorPayConfirmFragment;

public final class VendorPayConfirmNavigator implements SmsRetrieverReceiver.SmsConsentListener {

    public final VendorPayConfirmFragment fragment;

    public VendorPayConfirmNavigator(VendorPayConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onConsentIntent(Intent consentIntent) {
        // The outcome arrives in the fragment's onActivityResult under request code 200.
        fragment.startActivityForResult(consentIntent, 200);
    }
}
