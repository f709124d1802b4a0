/*
 * Toothpick factory that resolves the presenter's four constructor arguments from the requesting
 * scope and calls its internal constructor. The phone number is a plain String, so it is fetched
 * by the qualifier name of the PhoneNumber annotation. Every flag method returns false, so no
 * instance is kept.
 */
package uz.agr.sdk.presentation.bkm;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.BKMCardInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

/**
 * Builds a new BKMCardsListPresenter on every request; the phone number comes from the flow scope.
 */
public final class BKMCardsListPresenter__Factory implements Factory<BKMCardsListPresenter> {
  @Override public BKMCardsListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BKMCardInteractor bkmCardInteractor = targetScope.getInstance(BKMCardInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // The name string must equal the fully qualified name of the @PhoneNumber annotation. If the
    // two differ, the lookup misses the bound number.
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    return new BKMCardsListPresenter(bkmCardInteractor, errorHandler, flowRouter, phoneNumber);
  }

  /**
   * No scope annotation, so all four dependencies resolve from the scope passed in and its
   * parents.
   */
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
