/*
 * Assigns the SystemMessageNotifier resolved from the given Toothpick scope to the
 * ReplenishBalanceFragment's systemMessageNotifier field, called by the matching factory after
 * construction.
 */
package uz.agr.sdk.ui.replenish;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class ReplenishBalanceFragment__MemberInjector
    implements MemberInjector<ReplenishBalanceFragment> {
  @Override public void inject(ReplenishBalanceFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
