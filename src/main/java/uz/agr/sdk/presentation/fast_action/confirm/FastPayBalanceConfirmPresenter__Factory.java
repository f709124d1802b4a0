/*
 * Builds a FastPayBalanceConfirmPresenter for Toothpick from seven class-keyed collaborators and
 * six values looked up by qualifier name, passing all thirteen to the constructor by position.
 * Three of the named values are PrimitiveWrapper objects and three are Strings, so the qualifier
 * names, not the types, decide which value lands in which parameter. Every annotation flag is
 * false and the target scope is the requesting one, so each request creates a new presenter.
 */
package uz.agr.sdk.presentation.fast_action.confirm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class FastPayBalanceConfirmPresenter__Factory implements Factory<FastPayBalanceConfirmPresenter> {
  @SuppressWarnings("unchecked")
  @Override public FastPayBalanceConfirmPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    VendorInteractor vendorInteractor = targetScope.getInstance(VendorInteractor.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    VendorTempStorageInteractor vendorTempStorageInteractor = targetScope.getInstance(VendorTempStorageInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    SavedPaymentsInteractor savedPaymentsInteractor = targetScope.getInstance(SavedPaymentsInteractor.class);
    // The bank transaction id, time-out and vendor id are all PrimitiveWrapper instances, and they
    // reach the presenter as wrappers. Their positions in the constructor call must line up with
    // the matching parameters, because the shared type can't catch a swap.
    PrimitiveWrapper bankTransactionId = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.BankTransactionId");
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    String maskedPhoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.MaskedPhoneNumber");
    PrimitiveWrapper timeOut = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.TimeOut");
    PrimitiveWrapper vendorId = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.VendorId");
    // Every named lookup needs a matching binding in this scope or a parent scope for the
    // presenter to be built.
    String successFullAccount = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.SuccessFullAccount");
    return new FastPayBalanceConfirmPresenter(vendorInteractor, sdkLogsStorage, vendorTempStorageInteractor, errorHandler, flowRouter, resourceManager, savedPaymentsInteractor, bankTransactionId, phoneNumber, maskedPhoneNumber, timeOut, vendorId, successFullAccount);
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
