/*
 * Builds a FastPayPresenter for Toothpick by resolving eight collaborators by class and three
 * qualified values by name, then passing all eleven to the constructor in its parameter order.
 * getTargetScope returns the requesting scope and every annotation flag is false. As a result the
 * presenter is built fresh on each request, and the factory keeps none of it.
 */
package uz.agr.sdk.presentation.fast_action;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.di.PrimitiveWrapper;
import uz.agr.sdk.core.model.data.cache.SDKLogsStorage;
import uz.agr.sdk.core.model.interactor.CardInteractor;
import uz.agr.sdk.core.model.interactor.SavedPaymentsInteractor;
import uz.agr.sdk.core.model.interactor.VendorInteractor;
import uz.agr.sdk.core.model.system.ResourceManager;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;
import uz.agr.sdk.network.NetworkManager;

public final class FastPayPresenter__Factory implements Factory<FastPayPresenter> {
  @SuppressWarnings("unchecked")
  @Override public FastPayPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardInteractor cardInteractor = targetScope.getInstance(CardInteractor.class);
    VendorInteractor vendorInteractor = targetScope.getInstance(VendorInteractor.class);
    SavedPaymentsInteractor savedPaymentsInteractor = targetScope.getInstance(SavedPaymentsInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    NetworkManager networkManager = targetScope.getInstance(NetworkManager.class);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    SDKLogsStorage sdkLogsStorage = targetScope.getInstance(SDKLogsStorage.class);
    // The phone number and account are both Strings, so only the qualifier names keep them apart.
    // A mismatched name still compiles, and it silently resolves to the other value if both are
    // bound.
    String phoneNumber = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.PhoneNumber");
    // The vendor id is looked up as a PrimitiveWrapper under its own qualifier name and handed
    // over as the wrapper itself, not unwrapped here.
    PrimitiveWrapper vendorId = targetScope.getInstance(PrimitiveWrapper.class, "uz.agr.sdk.core.di.VendorId");
    String account = targetScope.getInstance(String.class, "uz.agr.sdk.core.di.Account");
    return new FastPayPresenter(cardInteractor, vendorInteractor, savedPaymentsInteractor, errorHandler, resourceManager, networkManager, flowRouter, sdkLogsStorage, phoneNumber, vendorId, account);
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
