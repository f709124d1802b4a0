/*
 * Supplies ReplenishBalanceConfirmFragment objects to Toothpick. createInstance constructs a fresh
 * fragment on every call, then passes it, with the scope from getTargetScope, to the member
 * injector, which sets its fields. Each annotation check returns false, so no singleton,
 * releasable or scope binding is declared.
 */
package uz.agr.sdk.ui.replenish.confirm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReplenishBalanceConfirmFragment__Factory implements Factory<ReplenishBalanceConfirmFragment> {
  public MemberInjector<ReplenishBalanceConfirmFragment> memberInjector =
      new ReplenishBalanceConfirmFragment__MemberInjector();

  @Override public ReplenishBalanceConfirmFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ReplenishBalanceConfirmFragment replenishBalanceConfirmFragment = new ReplenishBalanceConfirmFragment();
    memberInjector.inject(replenishBalanceConfirmFragment, targetScope);
    return replenishBalanceConfirmFragment;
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

  /**
   * No scope annotation is declared, so injection uses the caller's scope directly.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
