/*
 * Creates a CardInteractor for the Toothpick injector by resolving ten collaborators from the
 * caller's scope and passing them to the constructor in its parameter order. One of them,
 * SyncInteractor, is another interactor, so building a CardInteractor also runs SyncInteractor's
 * own factory lookups unless the scope already supplies one. All flags are false and
 * createInstance always calls new, so this factory shares no instance.
 */
package uz.agr.sdk.core.model.interactor;

import android.content.Context;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.cache.SyncCache;
import uz.agr.sdk.core.model.data.database.CardInfoDao;
import uz.agr.sdk.core.model.data.secure.TokensStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class CardInteractor__Factory implements Factory<CardInteractor> {

  @Override
  public CardInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    CardInfoDao cardInfoDao = targetScope.getInstance(CardInfoDao.class);
    TokensStorage tokensStorage = targetScope.getInstance(TokensStorage.class);
    // Resolving SyncInteractor pulls in its own dependencies, including AGRSynchroniseApi and
    // AuthSync, so those must also be reachable from this scope.
    SyncInteractor syncInteractor = targetScope.getInstance(SyncInteractor.class);
    SyncCache syncCache = targetScope.getInstance(SyncCache.class);
    // An Android Context must be bound in the scope; nothing here supplies a default.
    Context context = targetScope.getInstance(Context.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    return new CardInteractor(aGRBillingApi, schedulersProvider, cardInfoDao, tokensStorage, syncInteractor, syncCache, context, sDKLogsStorage, rpcTools, moshi);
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
