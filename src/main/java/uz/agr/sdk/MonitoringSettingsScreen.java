/*
 * Cicerone screen that carries one monitoring flag. getFragment builds a
 * MonitoringSettingsFragment with that flag in its arguments. Equality, hash code and string form
 * all depend on the flag alone.
 */
package uz.agr.sdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.coreui.ui.BaseFragment;
import uz.agr.sdk.ui.history.settings.MonitoringSettingsFragment;

public final class MonitoringSettingsScreen extends SupportAppScreen {

	public final boolean monitoringStatus;

	public MonitoringSettingsScreen(boolean monitoringStatus) {
		this.monitoringStatus = monitoringStatus;
	}

	@Override
	public Fragment getFragment() {
		BaseFragment fragment = new MonitoringSettingsFragment();
		Bundle bundle = new Bundle();
		// The flag reaches the fragment only through this bundle key, so any reader of the
		// fragment's arguments has to use the same string.
		bundle.putBoolean("arg_monitoring_status", monitoringStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof MonitoringSettingsScreen) {
				MonitoringSettingsScreen screen = (MonitoringSettingsScreen) other;
				if (this.monitoringStatus == screen.monitoringStatus) {
					return true;
				}
			}
			return false;
		} else return true;
	}

	@Override
	public int hashCode() {
		// Maps true to 1 and false to 0, which agrees with equals comparing only the flag.
		return (monitoringStatus ? 1 : 0);
	}

	@Override
	public String toString() {
		return "MonitoringSettings(monitoringStatus=" + monitoringStatus + ")";
	}
}
