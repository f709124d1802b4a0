/*
 * Creates InfoPaymentFragment instances for Toothpick. createInstance builds a new fragment, then
 * the member injector sets its router field from the scope that getTargetScope returns unchanged.
 * Every annotation flag is false, so the fragment is declared neither singleton, releasable nor
 * bound to a scope.
 */
package uz.agr.sdk.ui.success;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class InfoPaymentFragment__Factory implements Factory<InfoPaymentFragment> {
  public MemberInjector<InfoPaymentFragment> memberInjector =
      new InfoPaymentFragment__MemberInjector();

  @Override public InfoPaymentFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InfoPaymentFragment infoPaymentFragment = new InfoPaymentFragment();
    // The router is injected only after the constructor returns, so the constructor cannot use it.
    memberInjector.inject(infoPaymentFragment, targetScope);
    return infoPaymentFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
