/*
 * Builds an ApiSynxProvider from the Context, the shared Moshi and a named server String, passed
 * in that constructor order and all resolved in the scope Toothpick hands to createInstance.
 */
package uz.agr.sdk.core.di.provider;

import android.content.Context;
import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for ApiSynxProvider; the base URL is the String named ServerSynchrony.
 */
public final class ApiSynxProvider__Factory implements Factory<ApiSynxProvider> {

  @Override
  public ApiSynxProvider createInstance(Scope scope) {
    // getTargetScope returns the argument unchanged, so no parent or child scope is chosen.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    // The lookup key is the qualifier's full class name, matching a binding made with
    // withName(ServerSynchrony::class.java).
    String serverPath = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.ServerSynchrony");
    return new ApiSynxProvider(context, moshi, serverPath);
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
