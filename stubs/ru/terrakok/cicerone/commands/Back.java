// Stand-in for ru.terrakok.cicerone.commands.Back of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone.commands;

/** Closes the current screen. */
public class Back implements Command {
}
