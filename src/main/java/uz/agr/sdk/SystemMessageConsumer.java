/*
 * RxJava consumer that shows each SystemMessage on the activity according to its type: an alert
 * opens a message dialog and a toast shows a toast.
 */
package uz.agr.sdk;

import io.reactivex.functions.Consumer;

import uz.agr.sdk.coreui.model.message.SystemMessage;
import uz.agr.sdk.ui.AppActivity;

public final class SystemMessageConsumer implements Consumer {
    public final AppActivity activity;

    public SystemMessageConsumer(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object it) {
        SystemMessage message = (SystemMessage) it;
        // A type matching neither case produces no output.
        switch (message.getType()) {
            case ALERT:
            activity.showMessageDialog(message.getText());
            break;
            case TOAST:
            activity.showToast(message.getText());
        }
    }
}
