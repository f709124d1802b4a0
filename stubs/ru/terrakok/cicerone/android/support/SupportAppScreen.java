// Stand-in for ru.terrakok.cicerone.android.support.SupportAppScreen of the Cicerone 5 navigation library
// (not served by any registry).
package ru.terrakok.cicerone.android.support;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

/** A screen shown as a fragment (getFragment). */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }
}
