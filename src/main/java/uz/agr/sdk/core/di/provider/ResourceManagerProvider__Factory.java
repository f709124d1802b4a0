/*
 * Creates a new ResourceManagerProvider on each call from the Android Context bound in the scope
 * Toothpick passes to createInstance.
 */
package uz.agr.sdk.core.di.provider;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for ResourceManagerProvider.
 */
public final class ResourceManagerProvider__Factory implements Factory<ResourceManagerProvider> {

  @Override
  public ResourceManagerProvider createInstance(Scope scope) {
    // getTargetScope returns its argument, so the Context comes from the requesting scope.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new ResourceManagerProvider(context);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Every flag is false; no scope, singleton or releasable marking is declared.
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
