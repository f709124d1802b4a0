/*
 * Builds a VendorPayPresenter through Toothpick, the presenter in this group with the most
 * dependencies. It resolves interactors, controllers, a router, a resource manager and the error
 * handler by type. It resolves the phone number, vendor name and logo, form parameters, pay info
 * and pay cards by name. Every value is fetched from the scope passed in and handed to the
 * constructor in one call. All annotation flags report false, so the factory asks for no shared or
 * releasable instance.
 */
package uz.agr.sdk.presentation.vendor.pay;

import java.util.ArrayList;
import java.util.HashMap;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.SavedPaymentsController;
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController;

public final class VendorPayPresenter__Factory implements Factory<VendorPayPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public VendorPayPresenter createInstance(Scope scope) {
    // Dependencies come from the caller's scope unchanged, so a narrower scope that rebinds any of
    // these types changes what this presenter receives.
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    VendorInteractor vendorInteractor = toothpick_smoothie_.getInstance(VendorInteractor.class);
    SDKLogsStorage sdkLogsStorage = toothpick_smoothie_.getInstance(SDKLogsStorage.class);
    SavedPaymentsInteractor savedPaymentsInteractor = toothpick_smoothie_.getInstance(SavedPaymentsInteractor.class);
    VendorTempStorageInteractor vendorTempStorageInteractor = toothpick_smoothie_.getInstance(VendorTempStorageInteractor.class);
    ErrorHandler errorHandler = toothpick_smoothie_.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = toothpick_smoothie_.getInstance(FlowRouter.class);
    SelectCardController selectCardController = toothpick_smoothie_.getInstance(SelectCardController.class);
    SavedPaymentsController savedPaymentsController = toothpick_smoothie_.getInstance(SavedPaymentsController.class);
    ResourceManager resourceManager = toothpick_smoothie_.getInstance(ResourceManager.class);
    // Three Strings are resolved here, and only their binding names separate the phone number,
    // vendor name and logo.
    String phoneNumber = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    String vendorName = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorName");
    String vendorLogo = toothpick_smoothie_.getInstance(String.class, "uz.agr.sdk.core.di.VendorLogo");
    // These lookups use raw HashMap and ArrayList keyed by name, so the element types of the form
    // parameters, pay info and cards are not checked here. A wrong content type would only surface
    // where the presenter reads them.
    HashMap vendorFormParams = toothpick_smoothie_.getInstance(HashMap.class, "uz.agr.sdk.core.di.VendorFormParams");
    ArrayList vendorFormPayInfo = toothpick_smoothie_.getInstance(ArrayList.class, "uz.agr.sdk.core.di.VendorFormPayInfo");
    // Both lists share the raw ArrayList type, so the pay info and card lists differ only by their
    // binding name.
    ArrayList vendorFormPayCards = toothpick_smoothie_.getInstance(ArrayList.class, "uz.agr.sdk.core.di.VendorFormPayCards");
    // The fifteen arguments must match the constructor's parameter order. Several share a type
    // (three Strings, two ArrayLists), so a misordering can compile without error.
    VendorPayPresenter vendorPayPresenter = new VendorPayPresenter(vendorInteractor, sdkLogsStorage, savedPaymentsInteractor, vendorTempStorageInteractor, errorHandler, flowRouter, selectCardController, savedPaymentsController, resourceManager, phoneNumber, vendorName, vendorLogo, vendorFormParams, vendorFormPayInfo, vendorFormPayCards);
    return vendorPayPresenter;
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
  /**
   * False here means the factory does not ask the scope to keep one shared presenter.
   */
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
