/*
 * Toothpick member injector for SavedPaymentFormFragment, which fills the injected notifier field
 * from the scope passed in.
 */
package uz.agr.sdk.ui.vendor.saved;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class SavedPaymentFormFragment__MemberInjector
    implements MemberInjector<SavedPaymentFormFragment> {
  /**
   * Fills systemMessageNotifier alone, resolved from the scope's SystemMessageNotifier.
   */
  @Override public void inject(SavedPaymentFormFragment target, Scope scope) {
    // A direct assignment, so the field has to stay non-private.
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
