/*
 * Creates P2PSuccessfulFragment objects for Toothpick. createInstance builds a new fragment, then
 * the member injector sets its router field from the scope; getTargetScope hands that scope back
 * unchanged. Every annotation flag is false, so no singleton, releasable or scope binding is
 * declared for the fragment.
 */
package uz.agr.sdk.ui.p2p.success;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class P2PSuccessfulFragment__Factory implements Factory<P2PSuccessfulFragment> {
  public MemberInjector<P2PSuccessfulFragment> memberInjector =
      new P2PSuccessfulFragment__MemberInjector();

  @Override public P2PSuccessfulFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    P2PSuccessfulFragment p2PSuccessfulFragment = new P2PSuccessfulFragment();
    // The router field is set here, after the constructor, so it is not available during
    // construction.
    memberInjector.inject(p2PSuccessfulFragment, targetScope);
    return p2PSuccessfulFragment;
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
