/*
 * Counts down the P2P SMS confirmation wait. Each tick it puts the remaining time into the
 * presenter's view state as formatted text. On finish it removes that text and shows the resend
 * button. Duration and interval go straight to CountDownTimer.
 */
package uz.agr.sdk;

import android.os.CountDownTimer;

import uz.agr.sdk.presentation.p2p.confirm.P2PConfirmPresenter;

public final class P2PConfirmTimer extends CountDownTimer {

    public final P2PConfirmPresenter presenter;

    public P2PConfirmTimer(P2PConfirmPresenter presenter, int minute, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are left, for example 61999 ms gives 61 s, which becomes 1 minute and 1
        // second below.
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int seconds = totalSeconds % 60;
        int minute = totalSeconds / 60;
        StringBuilder startTime = new StringBuilder();
        // The minute part and its trailing space appear only from 60 seconds up; 59 s shows just
        // the seconds.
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
        // Passing false with null info hides the countdown text before the resend button is shown.
        presenter.getViewState().showTimeOutText(false, null);
        presenter.getViewState().showResendBtn(true);
    }
}
