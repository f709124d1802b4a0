/*
 * Builds P2PConfirmFragment objects for Toothpick. createInstance constructs a new fragment on
 * each call and then passes it, with the scope from getTargetScope, to the member injector, which
 * sets its fields. Since every annotation flag is false, no singleton, releasable or scope binding
 * is declared.
 */
package uz.agr.sdk.ui.p2p.confirm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class P2PConfirmFragment__Factory implements Factory<P2PConfirmFragment> {
  public MemberInjector<P2PConfirmFragment> memberInjector =
      new P2PConfirmFragment__MemberInjector();

  @Override public P2PConfirmFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    P2PConfirmFragment p2PConfirmFragment = new P2PConfirmFragment();
    memberInjector.inject(p2PConfirmFragment, targetScope);
    return p2PConfirmFragment;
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
   * No scope annotation is declared, so the caller's scope is used as is for injection.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
