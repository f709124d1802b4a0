/*
 * Sets the InfoPaymentFragment's router field to the FlowRouter resolved from the given Toothpick
 * scope, after the factory constructs it.
 */
package uz.agr.sdk.ui.success;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.system.FlowRouter;

public final class InfoPaymentFragment__MemberInjector
    implements MemberInjector<InfoPaymentFragment> {
  @Override public void inject(InfoPaymentFragment target, Scope scope) {
    target.router = scope.getInstance(FlowRouter.class);
  }
}
