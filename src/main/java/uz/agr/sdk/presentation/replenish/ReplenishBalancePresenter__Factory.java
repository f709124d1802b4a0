/*
 * Supplies ReplenishBalancePresenter instances to the Toothpick injector, reading six typed
 * dependencies plus the named phone-number String from the scope the request came from.
 * getTargetScope hands back that same scope. With every annotation check false, the injector
 * treats the presenter as unscoped and builds a new one per request.
 */
package uz.agr.sdk.presentation.replenish;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.SDKLogInteractor;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.interactor.VendorTempStorageInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController;

public final class ReplenishBalancePresenter__Factory implements Factory<ReplenishBalancePresenter> {
  @Override
  public ReplenishBalancePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The phone number is the only named lookup. It is matched on both String and its binding
    // name, so a plain unnamed String binding would not satisfy it.
    ReplenishBalancePresenter replenishBalancePresenter = new ReplenishBalancePresenter(targetScope.getInstance(VendorInteractor.class),targetScope.getInstance(VendorTempStorageInteractor.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(SelectCardController.class),targetScope.getInstance(SDKLogInteractor.class),targetScope.getInstance(String.class,"uz.agr.sdk.core.di.PhoneNumber"));
    return replenishBalancePresenter;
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
