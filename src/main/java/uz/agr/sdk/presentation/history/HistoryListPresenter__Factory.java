/*
 * Builds a HistoryListPresenter from eight scope lookups, two of which use qualifier names because
 * their types, PrimitiveWrapper and String, are too general to pick a binding on their own.
 * createInstance first asks getTargetScope which scope to use, which is the one passed in. It then
 * fetches each dependency and hands them to the constructor in the same order.
 */
package uz.agr.sdk.presentation.history;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.HistoryInteractor;
import uz.agr.sdk.core.model.interactor.SDKLogInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.HistoryFilterStore;

@SuppressWarnings("rawtypes")
public final class HistoryListPresenter__Factory implements Factory<HistoryListPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public HistoryListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HistoryInteractor historyInteractor = targetScope.getInstance(HistoryInteractor.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    SDKLogInteractor sdkLogInteractor = targetScope.getInstance(SDKLogInteractor.class);
    HistoryFilterStore historyFilterStore = targetScope.getInstance(HistoryFilterStore.class);
    // PrimitiveWrapper is requested under several names across these factories (OnlyCredit here,
    // and MonitoringStatus, BankTransactionId and TimeOut elsewhere), so the name alone decides
    // which wrapped value this presenter gets.
    PrimitiveWrapper onlyCredit = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.OnlyCredit");
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    return new HistoryListPresenter(historyInteractor, sdkLogsStorage, errorHandler, flowRouter, sdkLogInteractor, historyFilterStore, onlyCredit, phoneNumber);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every annotation flag false, the factory tells Toothpick that the presenter carries no
   * scope, singleton or releasable marking.
   */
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
