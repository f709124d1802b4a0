/*
 * Fills the P2PConfirmFragment's systemMessageNotifier field from the given Toothpick scope after
 * the matching factory has constructed the fragment.
 */
package uz.agr.sdk.ui.p2p.confirm;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class P2PConfirmFragment__MemberInjector
    implements MemberInjector<P2PConfirmFragment> {
  @Override public void inject(P2PConfirmFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
