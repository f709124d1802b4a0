/*
 * Builds a MoshiProvider that needs nothing from the scope, so createInstance ignores its
 * argument.
 */
package uz.agr.sdk.core.di.provider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for MoshiProvider.
 */
public final class MoshiProvider__Factory implements Factory<MoshiProvider> {

  @Override
  public MoshiProvider createInstance(Scope scope) {
    // No getTargetScope call: with no dependencies there is nothing to resolve.
    return new MoshiProvider();
  }

  @Override
  public boolean hasScopeAnnotation() {
    // All flags false, so no scope, singleton or releasable marking is declared.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
