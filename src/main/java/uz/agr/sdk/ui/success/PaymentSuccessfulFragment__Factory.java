/*
 * Builds PaymentSuccessfulFragment objects for Toothpick. createInstance takes the caller's scope
 * unchanged through getTargetScope, constructs a new fragment and then has the member injector
 * fill its fields from that scope. All five annotation checks return false, so no singleton,
 * releasable or scope binding is declared.
 */
package uz.agr.sdk.ui.success;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentSuccessfulFragment__Factory implements Factory<PaymentSuccessfulFragment> {
  public MemberInjector<PaymentSuccessfulFragment> memberInjector =
      new PaymentSuccessfulFragment__MemberInjector();

  @Override public PaymentSuccessfulFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentSuccessfulFragment paymentSuccessfulFragment = new PaymentSuccessfulFragment();
    // Fields are injected after construction, so they are not yet set while the constructor runs.
    memberInjector.inject(paymentSuccessfulFragment, targetScope);
    return paymentSuccessfulFragment;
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
