/*
 * Builds a HistoryDetailsPresenter by resolving an info interactor, an error handler, a router and
 * a History entity from the caller's scope, then passing them to the constructor.
 */
package uz.agr.sdk.presentation.history.details;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.entity.history.History;
import uz.agr.sdk.core.model.interactor.InfoInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

@SuppressWarnings("rawtypes")
public final class HistoryDetailsPresenter__Factory implements Factory<HistoryDetailsPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public HistoryDetailsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InfoInteractor infoInteractor = targetScope.getInstance(InfoInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // The History is fetched by type, so it comes from whatever History binding the scope holds
    // when this runs. A History must be bound before this presenter is requested, since this
    // factory builds none itself.
    History history = targetScope.getInstance(History.class);
    return new HistoryDetailsPresenter(infoInteractor, errorHandler, flowRouter, history);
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
