/*
 * Builds a SelectCardPresenter for Toothpick from four class-keyed dependencies resolved in the
 * requesting scope, passing them in constructor order. No scope, singleton or releasable flag is
 * set, so each request produces a new presenter.
 */
package uz.agr.sdk.presentation.card.select;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.coreui.presentation.card.select.SelectCardController;

public final class SelectCardPresenter__Factory implements Factory<SelectCardPresenter> {
  @SuppressWarnings("unchecked")
  @Override public SelectCardPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // Like the other lookups, this one climbs to parent scopes when the requesting scope has no
    // binding. The controller instance the presenter receives is therefore decided by the scope
    // tree, not by this factory.
    SelectCardController selectCardController = targetScope.getInstance(SelectCardController.class);
    return new SelectCardPresenter(cardInteractor, errorHandler, flowRouter, selectCardController);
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
