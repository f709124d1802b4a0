/*
 * Wraps the AppDatabase found in the requesting scope in a new CardInfoDaoProvider; the scope must
 * therefore already hold an AppDatabase binding.
 */
package uz.agr.sdk.core.di.provider;

import uz.agr.sdk.core.model.data.database.AppDatabase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for CardInfoDaoProvider.
 */
public final class CardInfoDaoProvider__Factory implements Factory<CardInfoDaoProvider> {

  @Override
  public CardInfoDaoProvider createInstance(Scope scope) {
    // The scope passed in is used as is, since getTargetScope returns it.
    Scope targetScope = getTargetScope(scope);
    AppDatabase database = targetScope.getInstance(AppDatabase.class);
    return new CardInfoDaoProvider(database);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // All flags false: Toothpick sees no scope, singleton or releasable marking for this class.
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
    return scope;
  }
}
