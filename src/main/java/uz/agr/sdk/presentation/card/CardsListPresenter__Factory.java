/*
 * Builds a CardsListPresenter for Toothpick by pulling each of its six constructor dependencies
 * from the scope it is asked to resolve in, then passing them in constructor order. The target
 * scope is the requesting scope itself and every annotation flag is false, so nothing is cached.
 * Each request yields a fresh presenter, while each dependency is shared or not according to its
 * own binding.
 */
package uz.agr.sdk.presentation.card;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.CardInfoRelay;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.core.model.interactor.SDKLogInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class CardsListPresenter__Factory implements Factory<CardsListPresenter> {
  @SuppressWarnings("unchecked")
  @Override public CardsListPresenter createInstance(Scope scope) {
    // Resolution starts from the requesting scope, so bindings there or in any of its parent
    // scopes satisfy the lookups below.
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    SDKLogInteractor sdkLogInteractor = targetScope.getInstance(SDKLogInteractor.class);
    CardInfoRelay cardInfoRelay = targetScope.getInstance(CardInfoRelay.class);
    return new CardsListPresenter(cardInteractor, sdkLogsStorage, errorHandler, flowRouter, sdkLogInteractor, cardInfoRelay);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
