/*
 * Sets FatPayBalanceConfirmFragment's systemMessageNotifier to the SystemMessageNotifier that the
 * given scope resolves, writing the field directly rather than through a setter.
 */
package uz.agr.sdk.ui.fast_action.confirm;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class FatPayBalanceConfirmFragment__MemberInjector
    implements MemberInjector<FatPayBalanceConfirmFragment> {
  @Override
  public void inject(FatPayBalanceConfirmFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);

  }
}
