/*
 * Creates a SavedPaymentsInteractor for the Toothpick injector from seven collaborators resolved
 * in the caller's scope and passed in constructor order. Besides the API, log, Moshi, RpcTools and
 * scheduler objects, it takes SavedVendorCache and a VendorTempStorageInteractor. Resolving the
 * latter runs that interactor's factory, which needs TempStorage. All flags are false and
 * createInstance always builds a new object.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.cache.SavedVendorCache;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class SavedPaymentsInteractor__Factory implements Factory<SavedPaymentsInteractor> {

  @Override
  public SavedPaymentsInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    SavedVendorCache savedVendorCache = targetScope.getInstance(SavedVendorCache.class);
    // Neither this factory nor VendorTempStorageInteractor's marks it as a singleton, so whether
    // it is shared with VendorInteractor depends on how the scope binds it.
    VendorTempStorageInteractor vendorTempStorageInteractor = targetScope.getInstance(VendorTempStorageInteractor.class);
    return new SavedPaymentsInteractor(aGRBillingApi, schedulersProvider, sDKLogsStorage, moshi, rpcTools, savedVendorCache, vendorTempStorageInteractor);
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
