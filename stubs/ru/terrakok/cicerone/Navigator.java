// Stand-in for ru.terrakok.cicerone.Navigator of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Carries out navigation commands on the UI (activity or fragment container). */
public interface Navigator {
    void applyCommands(Command[] commands);
}
