// Stand-in for ru.terrakok.cicerone.commands.BackTo of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Returns to the given screen in the stack, or to the root when the screen is null. */
public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
