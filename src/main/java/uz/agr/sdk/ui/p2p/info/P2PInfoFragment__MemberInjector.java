/*
 * Assigns the SystemMessageNotifier resolved from the given Toothpick scope to the
 * P2PInfoFragment's systemMessageNotifier field, once the factory has built the fragment.
 */
package uz.agr.sdk.ui.p2p.info;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class P2PInfoFragment__MemberInjector
    implements MemberInjector<P2PInfoFragment> {
  @Override public void inject(P2PInfoFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
