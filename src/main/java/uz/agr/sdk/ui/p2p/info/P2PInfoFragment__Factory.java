/*
 * Provides P2PInfoFragment instances to Toothpick. createInstance makes a fresh fragment with the
 * no-argument constructor, then lets the member injector set its fields using the scope that
 * getTargetScope returns unchanged. All five annotation checks answer false, so nothing marks it
 * singleton, releasable or scoped.
 */
package uz.agr.sdk.ui.p2p.info;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class P2PInfoFragment__Factory implements Factory<P2PInfoFragment> {
  public MemberInjector<P2PInfoFragment> memberInjector = new P2PInfoFragment__MemberInjector();

  @Override public P2PInfoFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    P2PInfoFragment p2PInfoFragment = new P2PInfoFragment();
    // Fields are injected only after construction, so the constructor cannot rely on them.
    memberInjector.inject(p2PInfoFragment, targetScope);
    return p2PInfoFragment;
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
