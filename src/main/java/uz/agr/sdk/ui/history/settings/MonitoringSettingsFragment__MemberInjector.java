/*
 * Sets the fragment's systemMessageNotifier field to the SystemMessageNotifier that the given
 * Toothpick scope resolves, called by the matching factory after construction.
 */
package uz.agr.sdk.ui.history.settings;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class MonitoringSettingsFragment__MemberInjector
    implements MemberInjector<MonitoringSettingsFragment> {
  @Override public void inject(MonitoringSettingsFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
