/*
 * Builds a SavedPaymentFormPresenter through Toothpick from the scope it receives. The interactor,
 * logs storage, error handler and router are resolved by type. The vendor id, name, logo and form
 * parameters are resolved by binding name. All annotation flags report false, so the factory
 * requests no singleton, scope binding or release handling.
 */
package uz.agr.sdk.presentation.vendor.saved;

import java.util.HashMap;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class SavedPaymentFormPresenter__Factory implements Factory<SavedPaymentFormPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public SavedPaymentFormPresenter createInstance(Scope scope) {
    // getTargetScope returns the given scope, so lookups run against the caller's scope directly.
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    VendorInteractor vendorInteractor = toothpick_smoothie_.getInstance(VendorInteractor.class);
    SDKLogsStorage sdkLogsStorage = toothpick_smoothie_.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = toothpick_smoothie_.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = toothpick_smoothie_.getInstance(FlowRouter.class);
    // These name strings match the ones the vendor form presenter uses, so both presenters read
    // the same bindings when created in the same scope.
    PrimitiveWrapper vendorId = toothpick_smoothie_.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.VendorId");
    String vendorName = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorName");
    String vendorLogo = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorLogo");
    // The raw HashMap is fetched by name, so the types of its keys and values are not checked at
    // this point.
    HashMap vendorFormParams = toothpick_smoothie_.getInstance(HashMap.class, "uz.agr.sdk.core.di.VendorFormParams");
    // Constructor argument order matters because the vendor name and logo are both Strings.
    SavedPaymentFormPresenter savedPaymentFormPresenter = new SavedPaymentFormPresenter(vendorInteractor, sdkLogsStorage, errorHandler, flowRouter, vendorId, vendorName, vendorLogo, vendorFormParams);
    return savedPaymentFormPresenter;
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
