/*
 * Builds a P2PInfoPresenter for the Toothpick injector by pulling each of its thirteen constructor
 * arguments from the requesting scope. createInstance asks getTargetScope which scope to read
 * from, and here that is the caller's own. The annotation queries all answer false, so the
 * injector keeps no shared or releasable copy.
 */
package uz.agr.sdk.presentation.p2p.info;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.P2PInteractor;
import uz.agr.sdk.core.model.interactor.SDKLogInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController;

public final class P2PInfoPresenter__Factory implements Factory<P2PInfoPresenter> {
  @Override
  public P2PInfoPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are fetched left to right in the constructor's parameter order. The five String
    // values share one type and differ only by their binding name, so swapping two names would
    // still compile but would hand the presenter the wrong value.
    P2PInfoPresenter p2PInfoPresenter = new P2PInfoPresenter(targetScope.getInstance(P2PInteractor.class),targetScope.getInstance(SDKLogInteractor.class),targetScope.getInstance(SDKLogsStorage.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(SelectCardController.class),targetScope.getInstance(ResourceManager.class),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PhoneNumber"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.CardId"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PersonName"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.CardNumber"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.CardExpire"),targetScope.getInstance(PrimitiveWrapper.class,"uz.agr.sdk.core.di.Amount"));
    return p2PInfoPresenter;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
