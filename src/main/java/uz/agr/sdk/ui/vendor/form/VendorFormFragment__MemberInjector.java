/*
 * Toothpick field injection for VendorFormFragment: the fragment's notifier is read from the scope
 * passed in.
 */
package uz.agr.sdk.ui.vendor.form;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class VendorFormFragment__MemberInjector
    implements MemberInjector<VendorFormFragment> {
  /**
   * Fills systemMessageNotifier alone, resolved from the scope's SystemMessageNotifier.
   */
  @Override public void inject(VendorFormFragment target, Scope scope) {
    // A direct field write, which needs a non-private field.
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
