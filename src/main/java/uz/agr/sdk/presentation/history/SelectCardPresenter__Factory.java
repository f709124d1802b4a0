/*
 * Builds a SelectCardPresenter from four dependencies resolved by type alone from the scope given
 * to createInstance, since getTargetScope hands that scope straight back. No qualifier names are
 * needed because each requested type appears only once.
 */
package uz.agr.sdk.presentation.history;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.CardSelectionRelays;

@SuppressWarnings("rawtypes")
public final class SelectCardPresenter__Factory implements Factory<SelectCardPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public SelectCardPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // CardSelectionRelays is also requested by MonitoringSettingsPresenter__Factory. Whether both
    // presenters receive one shared object depends on how that type is bound in the scope, not on
    // this factory.
    CardSelectionRelays cardSelectionRelays = targetScope.getInstance(CardSelectionRelays.class);
    return new SelectCardPresenter(cardInteractor, errorHandler, flowRouter, cardSelectionRelays);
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
