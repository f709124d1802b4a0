/*
 * Toothpick factory that builds a NetworkManager from the Context found through the requesting
 * scope. Every flag method returns false and the target scope is the one passed in, so each call
 * creates a new instance unless a binding caches it.
 */
package uz.agr.sdk.network;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for NetworkManager; AccountModule binds it as a singleton.
 */
public final class NetworkManager__Factory implements Factory<NetworkManager> {

  @Override
  public NetworkManager createInstance(Scope scope) {
    // The target scope is the requesting one, so Context must be reachable from it or its parents.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new NetworkManager(context);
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
    return scope;
  }
}
