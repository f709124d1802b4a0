/*
 * Creates SDKLogsStorage for Toothpick with the Context found in the requesting scope. All five
 * flag methods return false, so each createInstance call builds a new instance.
 */
package uz.agr.sdk.core.model.data.cache;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for SDKLogsStorage; the root module binds it as a singleton.
 */
public final class SDKLogsStorage__Factory implements Factory<SDKLogsStorage> {

  @Override
  public SDKLogsStorage createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context comes from whichever scope asked, since getTargetScope returns that scope
    // unchanged.
    Context context = targetScope.getInstance(Context.class);
    return new SDKLogsStorage(context);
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
