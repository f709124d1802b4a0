/*
 * Creates an AppActivity with its no-argument constructor and then fills its injected fields
 * through the member injector. The flag methods all return false, so no caching is requested.
 */
package uz.agr.sdk.ui;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AppActivity__Factory implements Factory<AppActivity> {
  /**
   * createInstance uses this injector to set the activity's fields after construction.
   */
  public MemberInjector<AppActivity> memberInjector = new AppActivity__MemberInjector();
  @Override
  public AppActivity createInstance(Scope scope) {
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    AppActivity appActivity = new AppActivity();
    // Injection runs against the same scope used for creation, so the fields are set before the
    // activity is returned.
    memberInjector.inject(appActivity, toothpick_smoothie_);
    return appActivity;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
