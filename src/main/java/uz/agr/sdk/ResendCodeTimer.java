package uz.agr.sdk;

import android.os.CountDownTimer;

import uz.agr.sdk.presentation.vendor.confirm.VendorPayConfirmPresenter;

/**
 * Counts down until the vendor payment's SMS code can be resent. Each tick rewrites the
 * remaining-time text; the finish hides that text and shows the resend button.
 */
public final class ResendCodeTimer extends CountDownTimer {
    public final VendorPayConfirmPresenter presenter;

    public ResendCodeTimer(VendorPayConfirmPresenter presenter, int smsTimeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        this.presenter.getViewState().showTimeOutText(false, null);
        this.presenter.getViewState().showResendBtn(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 125400 ms left reads "2 min 5 sec"; under a minute only the seconds are shown.
        int totalSecond = (int) (millisUntilFinished / 1000L);
        int sec = totalSecond % 60;
        int min = totalSecond / 60;
        String minText = "";
        if (min > 0) {
            minText = min + this.presenter.resourceManager.getString(R.string.agr_unit_time_min) + ' ';
        }
        this.presenter.getViewState().showTimeOutText(true, this.presenter.resourceManager.getString(R.string.agr_sms_time_out_info, minText + sec + this.presenter.resourceManager.getString(R.string.agr_unit_time_sec)));
    }
}
