/*
 * Builds an ApiSdkLogProvider from the Android Context and a named String, both taken from the
 * requesting scope, which getTargetScope returns unchanged.
 */
package uz.agr.sdk.core.di.provider;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for ApiSdkLogProvider; the base URL is the String named ServerSdkLog.
 */
public final class ApiSdkLogProvider__Factory implements Factory<ApiSdkLogProvider> {

  @Override
  public ApiSdkLogProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // The name must match the qualifier's full class name exactly; a String bound under any other
    // name is not matched here.
    String serverPath = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.ServerSdkLog");
    return new ApiSdkLogProvider(context, serverPath);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // No scope, singleton or releasable marking, so Toothpick treats the class as unscoped.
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
