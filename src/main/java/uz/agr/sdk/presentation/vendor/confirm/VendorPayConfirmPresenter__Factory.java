/*
 * Builds a VendorPayConfirmPresenter for the Toothpick dependency injection library.
 * createInstance looks up each constructor dependency in the scope it is given and passes them to
 * the constructor in order. The transaction id, phone number and timeout come from named bindings.
 * Every flag method reports false, so nothing here asks the scope to keep or release the
 * presenter.
 */
package uz.agr.sdk.presentation.vendor.confirm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class VendorPayConfirmPresenter__Factory implements Factory<VendorPayConfirmPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public VendorPayConfirmPresenter createInstance(Scope scope) {
    // The target scope is the caller's own scope, so the presenter sees whatever bindings that
    // scope can reach.
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    VendorInteractor vendorInteractor = toothpick_smoothie_.getInstance(VendorInteractor.class);
    SDKLogsStorage sdkLogsStorage = toothpick_smoothie_.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = toothpick_smoothie_.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = toothpick_smoothie_.getInstance(FlowRouter.class);
    ResourceManager resourceManager = toothpick_smoothie_.getInstance(ResourceManager.class);
    // Two PrimitiveWrapper bindings are told apart only by their name strings, so swapping the
    // names would pass the timeout as the transaction id and still compile.
    PrimitiveWrapper bankTransactionId = toothpick_smoothie_.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.BankTransactionId");
    String phoneNumber = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    PrimitiveWrapper timeOut = toothpick_smoothie_.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.TimeOut");
    // Arguments must follow the constructor's parameter order; a new dependency needs both a
    // lookup above and an argument here.
    VendorPayConfirmPresenter vendorPayConfirmPresenter = new VendorPayConfirmPresenter(vendorInteractor, sdkLogsStorage, errorHandler, flowRouter, resourceManager, bankTransactionId, phoneNumber, timeOut);
    return vendorPayConfirmPresenter;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
