/*
 * Builds a CardConfirmPresenter for Toothpick by looking up six collaborators by class and five
 * Strings by qualifier name, then passing all eleven to the constructor by position. The presenter
 * is not cached, so each request from a scope creates a new one. The card id, number, expiry and
 * phone values it receives are therefore whatever the scope has bound at that moment.
 */
package uz.agr.sdk.presentation.card.confirm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.CardInfoRelay;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class CardConfirmPresenter__Factory implements Factory<CardConfirmPresenter> {
  @SuppressWarnings("unchecked")
  @Override public CardConfirmPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    CardInfoRelay cardInfoRelay = targetScope.getInstance(CardInfoRelay.class);
    // All five String lookups share one type, so the qualifier name is the only thing that tells
    // them apart. Swapping two names, or two arguments in the constructor call below, still
    // compiles and resolves but hands the presenter the wrong value.
    String cardId = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.CardId");
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    String cardNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.CardNumber");
    String cardExpire = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.CardExpire");
    String maskedPhoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.MaskedPhoneNumber");
    return new CardConfirmPresenter(cardInteractor, sdkLogsStorage, errorHandler, flowRouter, resourceManager, cardInfoRelay, cardId, phoneNumber, cardNumber, cardExpire, maskedPhoneNumber);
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
