/*
 * Cicerone navigation screen, shared as one instance, whose getFragment builds a fresh
 * HistoryContainerFragment on every call.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.history.HistoryContainerFragment;

public final class HistoryScreen extends SupportAppScreen {
    public static final HistoryScreen INSTANCE = new HistoryScreen();

    @Override
    public Fragment getFragment() {
        return new HistoryContainerFragment();
    }
}
