/*
 * Receives SMS consent callbacks for a CardConfirmFragment and starts the consent intent from that
 * fragment with request code 200, so the result returns to the fragment. A timeout is ignored.
 */
package uz.agr.sdk;

import android.content.Intent;

import uz.agr.sdk.ui.card.confirm.CardConfirmFragment;

public final class CardConfirmActivityLauncher implements SmsRetrieverReceiver.SmsConsentListener {
    public final CardConfirmFragment fragment;

    @Override
    public void onTimeout() {
    }

    public CardConfirmActivityLauncher(CardConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConsentIntent(Intent intent) {
        this.fragment.startActivityForResult(intent, 200);
    }
}
