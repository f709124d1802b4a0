/*
 * Supplies VendorsListPresenter instances to the Toothpick injector, taking seven typed
 * dependencies and the named phone-number String from the requesting scope. With getTargetScope
 * returning its argument and each annotation query false, every call builds a separate presenter
 * that the injector does not cache.
 */
package uz.agr.sdk.presentation.vendor;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.SavedPaymentsController;

public final class VendorsListPresenter__Factory implements Factory<VendorsListPresenter> {
  @Override
  public VendorsListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // SavedPaymentsInteractor and SavedPaymentsController are distinct bindings resolved
    // separately. The argument order must match the presenter's constructor, which takes the phone
    // number last.
    VendorsListPresenter vendorsListPresenter = new VendorsListPresenter(targetScope.getInstance(VendorInteractor.class),targetScope.getInstance(SDKLogsStorage.class),targetScope.getInstance(SavedPaymentsInteractor.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(SavedPaymentsController.class),targetScope.getInstance(ResourceManager.class),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PhoneNumber"));
    return vendorsListPresenter;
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
    // False here means no provider for this presenter is marked releasable either.
    return false;
  }
}
