/*
 * Builds an AddCardPresenter for Toothpick from four class-keyed dependencies and one String bound
 * under the PhoneNumber qualifier name. Every scope and singleton flag is false, so each request
 * creates a new, uncached presenter.
 */
package uz.agr.sdk.presentation.card.add;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class AddCardPresenter__Factory implements Factory<AddCardPresenter> {
  @SuppressWarnings("unchecked")
  @Override public AddCardPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // A plain String can't be told apart by its type, so this lookup relies on the qualifier name
    // alone. That name must match the one the binding was registered under, or the phone number
    // won't resolve.
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    return new AddCardPresenter(cardInteractor, sdkLogsStorage, errorHandler, flowRouter, phoneNumber);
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
