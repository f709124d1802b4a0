/*
 * Creates FatPayBalanceConfirmFragment objects through Toothpick: each createInstance call yields
 * a new fragment, injects its members from the caller's scope through the paired injector, and
 * returns it.
 */
package uz.agr.sdk.ui.fast_action.confirm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FatPayBalanceConfirmFragment__Factory
    implements Factory<FatPayBalanceConfirmFragment> {
  public MemberInjector<FatPayBalanceConfirmFragment> memberInjector = new uz.agr.sdk.ui.fast_action.confirm.FatPayBalanceConfirmFragment__MemberInjector();

  @Override
  public FatPayBalanceConfirmFragment createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so injection uses exactly the scope passed
    // in.
    scope = getTargetScope(scope);
    FatPayBalanceConfirmFragment fatPayBalanceConfirmFragment = new FatPayBalanceConfirmFragment();
    memberInjector.inject(fatPayBalanceConfirmFragment, scope);
    return fatPayBalanceConfirmFragment;
  }

  /**
   * All five flags answer false, so Toothpick treats the fragment as unscoped and non-singleton
   * and builds one per request.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
