/*
 * Fills the ReplenishBalanceConfirmFragment's systemMessageNotifier field with the
 * SystemMessageNotifier that the given Toothpick scope resolves, once the matching factory has
 * built the fragment.
 */
package uz.agr.sdk.ui.replenish.confirm;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class ReplenishBalanceConfirmFragment__MemberInjector
    implements MemberInjector<ReplenishBalanceConfirmFragment> {
  @Override public void inject(ReplenishBalanceConfirmFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
