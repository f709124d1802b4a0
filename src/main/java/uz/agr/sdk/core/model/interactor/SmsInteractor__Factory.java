/*
 * Creates an SmsInteractor for the Toothpick injector from the billing API, log storage,
 * schedulers, RpcTools and Moshi, each resolved in the caller's scope. VendorInteractor's factory
 * resolves an SmsInteractor, so this factory also runs whenever a VendorInteractor is built and
 * the scope has no other source for it.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class SmsInteractor__Factory implements Factory<SmsInteractor> {

  @Override
  public SmsInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    // The argument order mirrors the constructor's parameters; all five types differ, so a
    // misordered call would not compile.
    return new SmsInteractor(aGRBillingApi, sDKLogsStorage, schedulersProvider, rpcTools, moshi);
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
