/*
 * Toothpick member injector for VendorPayConfirmFragment, which fills its injected field from the
 * scope it is given.
 */
package uz.agr.sdk.ui.vendor.confirm;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class VendorPayConfirmFragment__MemberInjector
    implements MemberInjector<VendorPayConfirmFragment> {
  /**
   * Fills systemMessageNotifier alone, resolved from the scope's SystemMessageNotifier.
   */
  @Override public void inject(VendorPayConfirmFragment target, Scope scope) {
    // The field is assigned directly, so it must stay non-private.
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
