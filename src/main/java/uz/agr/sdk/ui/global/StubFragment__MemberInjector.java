/*
 * Gives StubFragment its FlowRouter, looked up from the scope passed in, by assigning the router
 * field directly.
 */
package uz.agr.sdk.ui.global;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.system.FlowRouter;

public final class StubFragment__MemberInjector implements MemberInjector<StubFragment> {
  @Override
  public void inject(StubFragment target, Scope scope) {
    target.router = scope.getInstance(FlowRouter.class);

  }
}
