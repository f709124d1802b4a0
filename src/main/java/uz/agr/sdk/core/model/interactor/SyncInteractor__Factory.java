/*
 * Creates a SyncInteractor for the Toothpick injector from seven collaborators resolved in the
 * caller's scope: the synchronise API rather than the billing API, the schedulers, log storage,
 * SyncCache, Moshi, AuthSync and RpcTools. CardInteractor's factory asks for a SyncInteractor, so
 * every CardInteractor build, and through it every History, P2P and Vendor build, can reach this
 * factory. All flags are false, so nothing here keeps the instance shared.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.entity.synxron.AuthSync;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.cache.SyncCache;
import uz.agr.sdk.core.model.data.server.AGRSynchroniseApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class SyncInteractor__Factory implements Factory<SyncInteractor> {

  @Override
  public SyncInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRSynchroniseApi aGRSynchroniseApi = targetScope.getInstance(AGRSynchroniseApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    SyncCache syncCache = targetScope.getInstance(SyncCache.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    // AuthSync is resolved like any other dependency, so it must be bound in this scope or in one
    // of its parents.
    AuthSync authSync = targetScope.getInstance(AuthSync.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    return new SyncInteractor(aGRSynchroniseApi, schedulersProvider, sDKLogsStorage, syncCache, moshi, authSync, rpcTools);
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
