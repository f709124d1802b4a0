package uz.agr.sdk.presentation;

import ru.terrakok.cicerone.Router;
import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds an AppLauncher on the scope's Router (the activity-level one). With no flag set, each
 * request yields a new instance.
 */
public final class AppLauncher__Factory implements Factory<AppLauncher> {
  @Override
  public AppLauncher createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AppLauncher appLauncher = new AppLauncher(targetScope.getInstance(Router.class));
    return appLauncher;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
