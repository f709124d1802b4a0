/*
 * Builds a MonitoringSettingsPresenter from the largest set here, ten dependencies, eight by type
 * and two by qualifier name. createInstance resolves them one by one from the scope that
 * getTargetScope returns, which is the scope passed in, and calls the constructor only after the
 * last lookup. It requests the same HistoryFilterStore and MonitoringInfoRelay types as the
 * history container and list factories, and the same CardSelectionRelays as the card selection
 * factory. If a scope binds those once, these presenters see the same objects.
 */
package uz.agr.sdk.presentation.history.settings;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.core.model.interactor.HistoryInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.HistoryFilterStore;
import uz.agr.sdk.MonitoringInfoRelay;
import uz.agr.sdk.CardSelectionRelays;

@SuppressWarnings("rawtypes")
public final class MonitoringSettingsPresenter__Factory implements Factory<MonitoringSettingsPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public MonitoringSettingsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HistoryInteractor historyInteractor = targetScope.getInstance(HistoryInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    HistoryFilterStore historyFilterStore = targetScope.getInstance(HistoryFilterStore.class);
    MonitoringInfoRelay monitoringInfoRelay = targetScope.getInstance(MonitoringInfoRelay.class);
    CardSelectionRelays cardSelectionRelays = targetScope.getInstance(CardSelectionRelays.class);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    // The monitoring status arrives as a PrimitiveWrapper under its own name, kept apart from the
    // OnlyCredit, BankTransactionId and TimeOut wrappers that the other factories request.
    PrimitiveWrapper monitoringStatus = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.MonitoringStatus");
    return new MonitoringSettingsPresenter(historyInteractor, errorHandler, flowRouter, resourceManager, historyFilterStore, monitoringInfoRelay, cardSelectionRelays, cardInteractor, phoneNumber, monitoringStatus);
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
