/*
 * Creates a HistoryInteractor for the Toothpick injector from seven collaborators resolved in the
 * caller's scope. It depends on CardInteractor, so one request resolves a chain: CardInteractor
 * needs SyncInteractor, which needs its own sync API and auth objects. All flags are false, so
 * this factory caches nothing and each call yields a new object.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class HistoryInteractor__Factory implements Factory<HistoryInteractor> {

  @Override
  public HistoryInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    // Whether this is the same CardInteractor that other interactors receive depends on the
    // scope's bindings; the false flags on these factories do not make it shared.
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    return new HistoryInteractor(aGRBillingApi, schedulersProvider, sDKLogsStorage, moshi, rpcTools, resourceManager, cardInteractor);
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
