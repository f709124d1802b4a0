/*
 * Creates an SDKLogInteractor for the Toothpick injector from the log API client, the log storage,
 * Moshi and the schedulers, each resolved in the caller's scope. It is the only factory here that
 * resolves ApiSdkLog, and it needs no other interactor.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.server.ApiSdkLog;
import uz.agr.sdk.core.model.system.SchedulersProvider;

public final class SDKLogInteractor__Factory implements Factory<SDKLogInteractor> {

  @Override
  public SDKLogInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ApiSdkLog apiSdkLog = targetScope.getInstance(ApiSdkLog.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    return new SDKLogInteractor(apiSdkLog, sDKLogsStorage, moshi, schedulersProvider);
  }

  /**
   * False means there is no scope annotation on the class, so this factory does not tie instances
   * to a scope.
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
