/*
 * Builds a HistoryContainerPresenter for the Toothpick injector by pulling its five dependencies
 * out of the scope it is handed and passing them to the constructor in the same order they were
 * fetched. getTargetScope returns that same scope, so every lookup in createInstance runs against
 * the caller's scope, and all five annotation flags report false.
 */
package uz.agr.sdk.presentation.history;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.interactor.HistoryInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.HistoryFilterStore;
import uz.agr.sdk.MonitoringInfoRelay;

@SuppressWarnings("rawtypes")
public final class HistoryContainerPresenter__Factory implements Factory<HistoryContainerPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public HistoryContainerPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HistoryInteractor historyInteractor = targetScope.getInstance(HistoryInteractor.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    HistoryFilterStore historyFilterStore = targetScope.getInstance(HistoryFilterStore.class);
    MonitoringInfoRelay monitoringInfoRelay = targetScope.getInstance(MonitoringInfoRelay.class);
    // The phone number is a plain String, so it can only be found by its qualifier name, and the
    // name has to match the binding's name exactly.
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    return new HistoryContainerPresenter(historyInteractor, flowRouter, historyFilterStore, monitoringInfoRelay, phoneNumber);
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
