/*
 * Builds a VendorFormPresenter through Toothpick by resolving its interactors, logs storage, error
 * handler and router from the given scope. The vendor id, name and logo come from name-qualified
 * bindings. Because every annotation flag reports false, the scope is not asked to share or
 * release the presenter.
 */
package uz.agr.sdk.presentation.vendor.form;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class VendorFormPresenter__Factory implements Factory<VendorFormPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public VendorFormPresenter createInstance(Scope scope) {
    // Resolution happens in the scope passed in, since getTargetScope returns it unchanged.
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    VendorInteractor vendorInteractor = toothpick_smoothie_.getInstance(VendorInteractor.class);
    SDKLogsStorage sdkLogsStorage = toothpick_smoothie_.getInstance(SDKLogsStorage.class);
    VendorTempStorageInteractor vendorTempStorageInteractor = toothpick_smoothie_.getInstance(VendorTempStorageInteractor.class);
    ErrorHandler errorHandler = toothpick_smoothie_.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = toothpick_smoothie_.getInstance(FlowRouter.class);
    // The vendor id is a PrimitiveWrapper and the name and logo are Strings, each matched by the
    // exact name string. A name that no binding uses would not resolve.
    PrimitiveWrapper vendorId = toothpick_smoothie_.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.VendorId");
    String vendorName = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorName");
    String vendorLogo = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorLogo");
    // The two String arguments have the same type, so only their position keeps the name and the
    // logo from being swapped.
    VendorFormPresenter vendorFormPresenter = new VendorFormPresenter(vendorInteractor, sdkLogsStorage, vendorTempStorageInteractor, errorHandler, flowRouter, vendorId, vendorName, vendorLogo);
    return vendorFormPresenter;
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
