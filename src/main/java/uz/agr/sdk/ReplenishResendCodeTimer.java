/*
 * Countdown timer that updates the SMS timeout text on each tick through the confirm presenter's
 * view state, then hides that text and shows the resend button when it finishes.
 */
package uz.agr.sdk;

import android.os.CountDownTimer;

import uz.agr.sdk.presentation.replenish.confirm.ReplenishBalanceConfirmPresenter;

public final class ReplenishResendCodeTimer extends CountDownTimer {
    public final ReplenishBalanceConfirmPresenter presenter;

    public ReplenishResendCodeTimer(ReplenishBalanceConfirmPresenter presenter, int smsTimeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // Passing false with null text hides the timeout line before the resend button appears.
        this.presenter.getViewState().showTimeOutText(false, null);
        this.presenter.getViewState().showResendBtn(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 125400 ms gives 125 seconds, then 2 minutes and 5
        // seconds, shown as the minute part followed by 5 and the seconds unit.
        int totalSecond = (int) (millisUntilFinished / 1000L);
        int sec = totalSecond % 60;
        int min = totalSecond / 60;
        // Minutes are only shown while at least one full minute remains
        String minText = "";
        if (min > 0) {
            minText = min + this.presenter.resourceManager.getString(R.string.agr_unit_time_min) + ' ';
        }
        this.presenter.getViewState().showTimeOutText(true, this.presenter.resourceManager.getString(R.string.agr_sms_time_out_info, minText + sec + this.presenter.resourceManager.getString(R.string.agr_unit_time_sec)));
    }
}
