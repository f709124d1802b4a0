/*
 * Cicerone screen for the cards list; the shared INSTANCE gives the router a new CardsListFragment
 * on every getFragment call.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.card.CardsListFragment;

public final class CardsListScreen extends SupportAppScreen {

    public static final CardsListScreen INSTANCE = new CardsListScreen();

    @Override
    public Fragment getFragment() {
        return new CardsListFragment();
    }
}
