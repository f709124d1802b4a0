/*
 * Creates a VendorTempStorageInteractor for the Toothpick injector from only TempStorage, the
 * schedulers and Moshi, each resolved in the caller's scope. It needs no other interactor, so the
 * chain ends here when VendorInteractor or SavedPaymentsInteractor asks for one.
 */
package uz.agr.sdk.core.model.interactor;

import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.model.data.secure.TempStorage;
import uz.agr.sdk.core.model.system.SchedulersProvider;

public final class VendorTempStorageInteractor__Factory implements Factory<VendorTempStorageInteractor> {

  @Override
  public VendorTempStorageInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TempStorage tempStorage = targetScope.getInstance(TempStorage.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    Moshi moshi = targetScope.getInstance(Moshi.class);
    return new VendorTempStorageInteractor(tempStorage, schedulersProvider, moshi);
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
// Returning the given scope unchanged means lookups start in the scope that made the request and
// are not redirected to another one.
return scope;
  }
}
