/*
 * Creates ReplenishBalanceConfirmPresenter objects for the Toothpick injector from four typed
 * services and three named values taken from the caller's scope. Because getTargetScope returns
 * its argument and every annotation flag is false, nothing is cached and each request constructs a
 * new presenter.
 */
package uz.agr.sdk.presentation.replenish.confirm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class ReplenishBalanceConfirmPresenter__Factory implements Factory<ReplenishBalanceConfirmPresenter> {
  @Override
  public ReplenishBalanceConfirmPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The two PrimitiveWrapper arguments are told apart only by their names, BankTransactionId and
    // TimeOut. They must stay in the constructor's parameter order, on either side of the
    // PhoneNumber String.
    ReplenishBalanceConfirmPresenter replenishBalanceConfirmPresenter = new ReplenishBalanceConfirmPresenter(targetScope.getInstance(VendorInteractor.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(ResourceManager.class),targetScope.getInstance(PrimitiveWrapper.class,"uz.agr.sdk.core.di.BankTransactionId"),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PhoneNumber"),targetScope.getInstance(PrimitiveWrapper.class,"uz.agr.sdk.core.di.TimeOut"));
    return replenishBalanceConfirmPresenter;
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
    return false;
  }
}
