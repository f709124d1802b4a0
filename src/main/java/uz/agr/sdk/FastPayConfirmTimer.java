/*
 * Runs the countdown for the fast-pay SMS confirmation. On each tick it writes the remaining time
 * as text into the presenter's view state. When the countdown ends it hides that text and shows
 * the resend button. The constructor passes the duration and tick interval on to CountDownTimer.
 */
package uz.agr.sdk;

import android.os.CountDownTimer;

import uz.agr.sdk.presentation.fast_action.confirm.FastPayBalanceConfirmPresenter;

public final class FastPayConfirmTimer extends CountDownTimer {

    public final FastPayBalanceConfirmPresenter presenter;

    public FastPayConfirmTimer(FastPayBalanceConfirmPresenter presenter, int minute, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the leftover milliseconds. For example, 125400 ms gives 125 s,
        // which the next lines split into 2 minutes and 5 seconds, each followed by its unit
        // string.
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int seconds = totalSeconds % 60;
        int minute = totalSeconds / 60;
        StringBuilder startTime = new StringBuilder();
        // Below one minute the minute part is left out, so 45000 ms gives only 45 and the seconds
        // unit.
        if (minute > 0) {
            startTime.append(minute)
                    .append(presenter.resourceManager.getString(R.string.agr_unit_time_min))
                    .append(" ");
        }
        startTime.append(seconds)
                .append(presenter.resourceManager.getString(R.string.agr_unit_time_sec));

        presenter.getViewState().showTimeOutText(true, presenter.resourceManager.getString(R.string.agr_sms_time_out_info, startTime.toString()));
    }

    @Override
    public void onFinish() {
        // The countdown text is cleared with a null info string, and only then is the resend
        // button shown.
        presenter.getViewState().showTimeOutText(false, null);
        presenter.getViewState().showResendBtn(true);
    }
}
