/*
 * Builds ReplenishBalanceFragment instances for Toothpick. createInstance resolves the target
 * scope, which is the caller's scope unchanged, constructs a new fragment and then has the member
 * injector fill its fields from that scope. All annotation flags return false, so no singleton,
 * releasable or scope binding applies.
 */
package uz.agr.sdk.ui.replenish;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReplenishBalanceFragment__Factory implements Factory<ReplenishBalanceFragment> {
  public MemberInjector<ReplenishBalanceFragment> memberInjector =
      new ReplenishBalanceFragment__MemberInjector();

  @Override public ReplenishBalanceFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ReplenishBalanceFragment replenishBalanceFragment = new ReplenishBalanceFragment();
    // Injection follows construction, so injected fields are not yet set while the constructor
    // runs.
    memberInjector.inject(replenishBalanceFragment, targetScope);
    return replenishBalanceFragment;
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
