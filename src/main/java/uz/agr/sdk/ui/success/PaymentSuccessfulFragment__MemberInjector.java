/*
 * Assigns the SystemMessageNotifier resolved from the given Toothpick scope to the
 * PaymentSuccessfulFragment's systemMessageNotifier field, called by the factory after
 * construction.
 */
package uz.agr.sdk.ui.success;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class PaymentSuccessfulFragment__MemberInjector
    implements MemberInjector<PaymentSuccessfulFragment> {
  @Override public void inject(PaymentSuccessfulFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
