/*
 * Connects SMS consent callbacks to the P2P confirm fragment. It launches the consent intent from
 * that fragment with request code 200, and a timeout does nothing.
 */
package uz.agr.sdk;

import android.content.Intent;

import uz.agr.sdk.ui.p2p.confirm.P2PConfirmFragment;

public final class P2PConfirmNavigator implements SmsRetrieverReceiver.SmsConsentListener {

    public final P2PConfirmFragment fragment;

    public P2PConfirmNavigator(P2PConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onConsentIntent(Intent consentIntent) {
        // The fragment's onActivityResult receives the outcome under request code 200.
        fragment.startActivityForResult(consentIntent, 200);
    }
}
