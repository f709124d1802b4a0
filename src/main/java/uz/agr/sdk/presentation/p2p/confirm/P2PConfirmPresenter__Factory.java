/*
 * Builds a P2PConfirmPresenter from seven dependencies, four resolved by type and three by
 * qualifier name, all from the scope that createInstance is given. The presenter is constructed
 * only after every lookup returns, with the arguments in the order they were fetched.
 */
package uz.agr.sdk.presentation.p2p.confirm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.interactor.P2PInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

@SuppressWarnings("rawtypes")
public final class P2PConfirmPresenter__Factory implements Factory<P2PConfirmPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public P2PConfirmPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    P2PInteractor p2pInteractor = targetScope.getInstance(P2PInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    // BankTransactionId and TimeOut are both PrimitiveWrapper, so only their names tell them
    // apart. Swapping the two strings would still compile and would silently give the presenter
    // the transaction id as its timeout, and the timeout as its transaction id.
    PrimitiveWrapper bankTransactionId = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.BankTransactionId");
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    PrimitiveWrapper timeOut = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.TimeOut");
    return new P2PConfirmPresenter(p2pInteractor, errorHandler, flowRouter, resourceManager, bankTransactionId, phoneNumber, timeOut);
  }

  /**
   * Returning the given scope unchanged means the lookups start from the scope the injector calls
   * with, and no other scope is chosen here.
   */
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
}
