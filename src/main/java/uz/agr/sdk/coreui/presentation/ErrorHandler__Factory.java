/*
 * Toothpick calls createInstance with the requesting scope and looks up ResourceManager there or
 * in a parent scope. It hands that ResourceManager to ErrorHandler. getTargetScope keeps the
 * requesting scope, and all flags are false, so no scope caches the handler and none releases it.
 */
package uz.agr.sdk.coreui.presentation;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.system.ResourceManager;

/**
 * Builds an ErrorHandler for a presenter. With no flag set, each request yields a new instance.
 */
public final class ErrorHandler__Factory implements Factory<ErrorHandler> {
  @Override
  public ErrorHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The handler takes its strings from this ResourceManager, so its messages follow the context
    // it was built with.
    ErrorHandler errorHandler = new ErrorHandler(targetScope.getInstance(ResourceManager.class));
    return errorHandler;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
