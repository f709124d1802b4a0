// Stand-in for ru.terrakok.cicerone.android.support.SupportAppScreen of the Cicerone 5 navigation library
// (not served by any registry).
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

/** A screen shown either as a fragment (getFragment) or as an activity (getActivityIntent). */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
