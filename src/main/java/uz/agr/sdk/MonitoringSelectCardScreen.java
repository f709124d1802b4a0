/*
 * Cicerone navigation screen, shared as a single static instance, that creates a new
 * MonitoringSelectCardFragment each time its fragment is requested.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.history.settings.cards.MonitoringSelectCardFragment;

public final class MonitoringSelectCardScreen extends SupportAppScreen {
	public static final MonitoringSelectCardScreen INSTANCE = new MonitoringSelectCardScreen();

	@Override
	public Fragment getFragment() {
		return new MonitoringSelectCardFragment();
	}
}
