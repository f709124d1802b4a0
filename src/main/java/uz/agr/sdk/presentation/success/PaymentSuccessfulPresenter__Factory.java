/*
 * Builds PaymentSuccessfulPresenter instances for the Toothpick injector, resolving eight typed
 * collaborators and two named values from the requesting scope in constructor order.
 * getTargetScope passes the scope through unchanged. Every has...Annotation method answers false,
 * so the presenter is unscoped and is neither released nor shared between requests.
 */
package uz.agr.sdk.presentation.success;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.InfoInteractor;
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.PaymentResultController;

public final class PaymentSuccessfulPresenter__Factory implements Factory<PaymentSuccessfulPresenter> {
  @Override
  public PaymentSuccessfulPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The BankTransactionId wrapper and the PhoneNumber String are looked up by type plus name,
    // the same keys ReplenishBalanceConfirmPresenter__Factory reads. Both presenters therefore get
    // whatever value the resolving scope binds under those names.
    PaymentSuccessfulPresenter paymentSuccessfulPresenter = new PaymentSuccessfulPresenter(targetScope.getInstance(SavedPaymentsInteractor.class),targetScope.getInstance(SDKLogsStorage.class),targetScope.getInstance(InfoInteractor.class),targetScope.getInstance(VendorTempStorageInteractor.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(PaymentResultController.class),targetScope.getInstance(ResourceManager.class),targetScope.getInstance(PrimitiveWrapper.class,"uz.agr.sdk.core.di.BankTransactionId"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PhoneNumber"));
    return paymentSuccessfulPresenter;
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
    // Lookups therefore begin in the scope that asked for the presenter.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
