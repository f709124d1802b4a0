/*
 * Sets the BKMPayFormFragment's message notifier field from the given scope by direct assignment,
 * so that field cannot be private.
 */
package uz.agr.sdk.ui.bkm.form;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class BKMPayFormFragment__MemberInjector implements MemberInjector<BKMPayFormFragment> {
  @Override
  public void inject(BKMPayFormFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
