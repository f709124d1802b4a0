/*
 * Builds VendorsListCache for Toothpick from the PrimitiveWrapper bound under the name
 * "uz.agr.sdk.core.di.CacheLifetime" in the requesting scope. All five flag methods answer false,
 * so the factory adds no scoping or reuse of its own.
 */
package uz.agr.sdk.core.model.data.cache;

import uz.agr.sdk.core.di.PrimitiveWrapper;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for VendorsListCache; the root module binds the cache as a singleton, or nothing stays cached.
 */
public final class VendorsListCache__Factory implements Factory<VendorsListCache> {

  @Override
  public VendorsListCache createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The name string must match the binding exactly, or this lookup does not find the named
    // wrapper.
    PrimitiveWrapper lifetimeWrapper = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.CacheLifetime");
    return new VendorsListCache(lifetimeWrapper);
  }

  @Override
  public boolean hasScopeAnnotation() {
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
    // Dependencies are resolved in the scope that asked, not in some annotated parent scope.
    return scope;
  }
}
