/*
 * Toothpick factory that gathers six dependencies from the requesting scope and passes them to the
 * presenter in constructor order. Two are named bindings: the vendor id, wrapped in
 * PrimitiveWrapper, and the account string. Each is fetched under the fully qualified name of its
 * qualifier annotation. Every flag method returns false, so each request builds a new presenter.
 */
package uz.agr.sdk.presentation.bkm.form;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

/**
 * Builds a new BKMPayFormPresenter on every request; the vendor id and account come from the form
 * screen's scope.
 */
public final class BKMPayFormPresenter__Factory implements Factory<BKMPayFormPresenter> {
  /**
   * getInstance on the raw PrimitiveWrapper class yields a raw type. Assigning it to
   * PrimitiveWrapper<Integer> is the unchecked conversion this suppresses.
   */
  @SuppressWarnings("unchecked")
  @Override public BKMPayFormPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    VendorInteractor vendorInteractor = targetScope.getInstance(VendorInteractor.class);
    VendorTempStorageInteractor vendorTempStorageInteractor = targetScope.getInstance(VendorTempStorageInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // The Integer type argument is erased, so only the name picks this binding.
    PrimitiveWrapper<Integer> vendorId = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.VendorId");
    // A String can be bound under several names, so the Account qualifier name selects this one.
    String account = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.Account");
    return new BKMPayFormPresenter(vendorInteractor, vendorTempStorageInteractor, errorHandler, flowRouter, vendorId, account);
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
