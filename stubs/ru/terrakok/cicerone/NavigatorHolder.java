// Stand-in for ru.terrakok.cicerone.NavigatorHolder of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone;

/** Where the UI attaches its navigator while it is able to navigate (resumed) and detaches it on pause. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
