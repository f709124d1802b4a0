/*
 * Creates MonitoringSettingsFragment instances for Toothpick. createInstance takes the target
 * scope, which getTargetScope returns unchanged, builds the fragment with its no-argument
 * constructor, and then has the member injector fill its fields from that scope. Every annotation
 * check returns false, so no singleton, releasable or scope binding is declared.
 */
package uz.agr.sdk.ui.history.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MonitoringSettingsFragment__Factory implements Factory<MonitoringSettingsFragment> {
  public MemberInjector<MonitoringSettingsFragment> memberInjector =
      new MonitoringSettingsFragment__MemberInjector();

  @Override public MonitoringSettingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MonitoringSettingsFragment monitoringSettingsFragment =
        new MonitoringSettingsFragment();
    // Injection runs after construction, so injected fields are not yet set while the constructor
    // runs.
    memberInjector.inject(monitoringSettingsFragment, targetScope);
    return monitoringSettingsFragment;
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

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
