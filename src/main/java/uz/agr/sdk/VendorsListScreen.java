/*
 * Cicerone screen for the vendors list; the shared INSTANCE creates a new VendorsListFragment
 * every time the router calls getFragment.
 */
package uz.agr.sdk;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import uz.agr.sdk.ui.vendor.VendorsListFragment;

public final class VendorsListScreen extends SupportAppScreen {

    public static final VendorsListScreen INSTANCE = new VendorsListScreen();

    @Override
    public Fragment getFragment() {
        return new VendorsListFragment();
    }
}
