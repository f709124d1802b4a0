/*
 * Passes SMS consent callbacks to the balance confirm fragment. A consent intent is launched from
 * that fragment with request code 200, and a timeout is ignored.
 */
package uz.agr.sdk;

import android.content.Intent;

import uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment;

public final class FatPayBalanceConfirmNavigator implements SmsRetrieverReceiver.SmsConsentListener {

    public final FatPayBalanceConfirmFragment fragment;

    public FatPayBalanceConfirmNavigator(FatPayBalanceConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onConsentIntent(Intent consentIntent) {
        // The result comes back through the fragment's onActivityResult with request code 200.
        fragment.startActivityForResult(consentIntent, 200);
    }
}
