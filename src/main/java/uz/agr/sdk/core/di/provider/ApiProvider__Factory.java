/*
 * Toothpick calls createInstance with the requesting scope; the factory pulls six dependencies
 * from that scope and passes them in constructor order to ApiProvider, while the flag methods tell
 * Toothpick how to treat the result.
 */
package uz.agr.sdk.core.di.provider;

import com.squareup.moshi.Moshi;
import okhttp3.OkHttpClient;
import uz.agr.sdk.core.model.data.cache.InternalVendorsListCache;
import uz.agr.sdk.core.model.data.cache.VendorFormCache;
import uz.agr.sdk.core.model.data.cache.VendorsListCache;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for ApiProvider; the base URL is the String named ServerPath.
 */
public final class ApiProvider__Factory implements Factory<ApiProvider> {

  @Override
  public ApiProvider createInstance(Scope scope) {
    // getTargetScope returns its argument, so every lookup runs in the scope that asked for the
    // ApiProvider.
    Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    VendorFormCache vendorFormCache = targetScope.getInstance(VendorFormCache.class);
    VendorsListCache vendorsListCache = targetScope.getInstance(VendorsListCache.class);
    InternalVendorsListCache internalVendorsListCache = targetScope.getInstance(InternalVendorsListCache.class);
    // The name is the full class name of the ServerPath qualifier, so the scope must bind the
    // String with that qualifier.
    String serverPath = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.ServerPath");
    return new ApiProvider(okHttpClient, moshi, vendorFormCache, vendorsListCache, internalVendorsListCache, serverPath);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // All five flags are false: no scope annotation, singleton or releasable marking applies to
    // this class.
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
