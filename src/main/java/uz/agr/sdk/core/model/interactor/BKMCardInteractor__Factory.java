/*
 * Creates a BKMCardInteractor for the Toothpick injector: createInstance fetches six collaborators
 * from the scope chosen by getTargetScope and passes them to the constructor. Every flag method
 * answers false, so this factory gives the injector no singleton, scope or releasable hint, and
 * createInstance itself always returns a new object.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.secure.TempStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class BKMCardInteractor__Factory implements Factory<BKMCardInteractor> {

  @Override
  public BKMCardInteractor createInstance(Scope scope) {
    // Each lookup below goes to the scope returned here, which is the caller's own, so any type
    // with no binding or factory reachable from it cannot be resolved and the constructor is never
    // reached.
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    TempStorage tempStorage = targetScope.getInstance(TempStorage.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    return new BKMCardInteractor(aGRBillingApi, sDKLogsStorage, schedulersProvider, tempStorage, rpcTools, moshi);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False means the class carries no scope annotation, so this factory does not tie its
    // instances to a particular scope.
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
