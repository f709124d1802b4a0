/*
 * Toothpick member injector for VendorPayFragment, which sets its notifier field from the given
 * scope.
 */
package uz.agr.sdk.ui.vendor.pay;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class VendorPayFragment__MemberInjector
    implements MemberInjector<VendorPayFragment> {
  /**
   * Fills systemMessageNotifier alone, resolved from the scope's SystemMessageNotifier.
   */
  @Override public void inject(VendorPayFragment target, Scope scope) {
    // Written straight to the field, so the field cannot be private.
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
