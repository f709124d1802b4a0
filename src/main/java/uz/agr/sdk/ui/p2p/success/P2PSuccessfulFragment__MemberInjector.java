/*
 * Sets the P2PSuccessfulFragment's router field to the FlowRouter that the given Toothpick scope
 * resolves, after the factory has constructed it.
 */
package uz.agr.sdk.ui.p2p.success;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.system.FlowRouter;

public final class P2PSuccessfulFragment__MemberInjector
    implements MemberInjector<P2PSuccessfulFragment> {
  @Override public void inject(P2PSuccessfulFragment target, Scope scope) {
    target.router = scope.getInstance(FlowRouter.class);
  }
}
