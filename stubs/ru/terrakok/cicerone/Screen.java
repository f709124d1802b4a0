// Stand-in for ru.terrakok.cicerone.Screen of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone;

/** A navigation target; its key (the class name by default) identifies it in the back stack. */
public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
