/*
 * Countdown for the card confirmation step. Each tick splits the remaining milliseconds into
 * minutes and seconds, builds a localized string through the presenter's resource manager and
 * shows it as time-out text. When the countdown ends, the text is hidden and the resend button is
 * shown.
 */
package uz.agr.sdk;

import android.os.CountDownTimer;

import uz.agr.sdk.presentation.card.confirm.CardConfirmPresenter;

public final class CardConfirmTimer extends CountDownTimer {
    public final CardConfirmPresenter presenter;

    @Override
    public void onFinish() {
        presenter.getViewState().showTimeOutText(false, null);
        presenter.getViewState().showResendBtn(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 125,900 ms gives sec 125, then min 2 and sec 5.
        int sec = (int)(millisUntilFinished / 1000);
        int min = sec / 60;
        sec %= 60;
        // e.g. "2 min 5 sec"; the minutes part is left out when under a minute
        String timeMessage = (min > 0
                ? String.valueOf(min) + presenter.resourceManager.getString(R.string.agr_unit_time_min) + " "
                : "")
                + String.valueOf(sec) + presenter.resourceManager.getString(R.string.agr_unit_time_sec);
        presenter.getViewState().showTimeOutText(true,
                presenter.resourceManager.getString(R.string.agr_sms_time_out_info, timeMessage));
    }

    public CardConfirmTimer(CardConfirmPresenter presenter, int millisInFuture, long startAt, long countDownInterval) {
        super(startAt, countDownInterval);
        this.presenter = presenter;
    }
}
