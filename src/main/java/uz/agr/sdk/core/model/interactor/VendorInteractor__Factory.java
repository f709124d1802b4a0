/*
 * Creates a VendorInteractor for the Toothpick injector from ten constructor arguments resolved
 * from the caller's scope. Three of them are interactors, CardInteractor, SmsInteractor and
 * VendorTempStorageInteractor, so one request fans out into their factories and, through
 * CardInteractor, into SyncInteractor's. Card storage, token storage and the billing API are
 * looked up both here and inside CardInteractor's factory; whether both receive the same objects
 * depends on the scope's bindings.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.data.database.CardInfoDao;
import uz.agr.sdk.core.model.data.secure.TokensStorage;
import uz.agr.sdk.core.model.data.server.AGRBillingApi;
import uz.agr.sdk.core.model.system.SchedulersProvider;
import uz.agr.sdk.core.util.RpcTools;

public final class VendorInteractor__Factory implements Factory<VendorInteractor> {

  @Override
  public VendorInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AGRBillingApi aGRBillingApi = targetScope.getInstance(AGRBillingApi.class);
    SDKLogsStorage sDKLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    CardInfoDao cardInfoDao = targetScope.getInstance(CardInfoDao.class);
    TokensStorage tokensStorage = targetScope.getInstance(TokensStorage.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    RpcTools rpcTools = targetScope.getInstance(RpcTools.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    // The three interactor lookups come last, after the plain dependencies; if any chained factory
    // cannot resolve what it needs, the whole request fails before this constructor runs.
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    SmsInteractor smsInteractor = targetScope.getInstance(SmsInteractor.class);
    VendorTempStorageInteractor vendorTempStorageInteractor = targetScope.getInstance(VendorTempStorageInteractor.class);
    return new VendorInteractor(aGRBillingApi, sDKLogsStorage, cardInfoDao, tokensStorage, schedulersProvider, rpcTools, moshi, cardInteractor, smsInteractor, vendorTempStorageInteractor);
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
