/*
 * Creates a P2PInteractor for the Toothpick injector from six collaborators looked up in the
 * caller's scope, the last being CardInteractor. Resolving that interactor runs its own factory in
 * turn, so the card storage, token storage, sync objects and an Android Context must also be
 * reachable from this scope.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class P2PInteractor__Factory implements Factory<P2PInteractor> {

  @Override
  public P2PInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    // Whether this CardInteractor is shared with other interactors depends on the scope's bindings
    // and not on this factory, whose flags are all false.
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    return new P2PInteractor(aGRBillingApi, schedulersProvider, sDKLogsStorage, rpcTools, moshi, cardInteractor);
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
