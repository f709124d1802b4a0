/*
 * Toothpick calls createInstance with the requesting scope, takes AuthConfig from it and passes it
 * to the RpcTools constructor. getTargetScope returns that scope unchanged and every flag is
 * false, so each injection builds a new RpcTools that no scope caches or releases.
 */
package uz.agr.sdk.core.util;

import uz.agr.sdk.core.entity.AuthConfig;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for RpcTools; AuthConfig comes from the root scope.
 */
public final class RpcTools__Factory implements Factory<RpcTools> {

  @Override
  public RpcTools createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Looked up in this scope and, failing that, in its parent scopes.
    AuthConfig authConfig = targetScope.getInstance(AuthConfig.class);
    return new RpcTools(authConfig);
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
