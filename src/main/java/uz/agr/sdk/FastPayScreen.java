/*
 * Cicerone screen for fast pay; the shared INSTANCE gives the router a new FastPayFragment each
 * time getFragment is called.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.fast_action.FastPayFragment;

public final class FastPayScreen extends SupportAppScreen {

    public static final FastPayScreen INSTANCE = new FastPayScreen();

    @Override
    public Fragment getFragment() {
        return new FastPayFragment();
    }
}
