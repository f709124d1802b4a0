/*
 * Creates an InfoInteractor for the Toothpick injector by resolving Moshi, the billing API, the
 * log storage, RpcTools and the schedulers from the caller's scope. It is the only factory here
 * that looks up Moshi first, which matches the constructor, whose first parameter is Moshi.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class InfoInteractor__Factory implements Factory<InfoInteractor> {

  @Override
  public InfoInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    // The lookups above only fix the order of resolution; what must match the constructor is the
    // order of these arguments.
    return new InfoInteractor(moshi, aGRBillingApi, sDKLogsStorage, rpcTools, schedulersProvider);
  }

  /**
   * False means there is no scope annotation, so this factory does not tie instances to a
   * particular scope.
   */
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
