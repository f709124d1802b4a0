/*
 * Cicerone navigation screen for the BKM cards list: the shared INSTANCE serves as the route, and
 * getFragment creates a new BKMCardsListFragment on each call.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.bkm.BKMCardsListFragment;

public final class BkmCardsListScreen extends SupportAppScreen {
    public static final BkmCardsListScreen INSTANCE = new BkmCardsListScreen();

    @Override
    public Fragment getFragment() {
        return new BKMCardsListFragment();
    }
}
