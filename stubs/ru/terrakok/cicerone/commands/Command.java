// Stand-in for ru.terrakok.cicerone.commands.Command of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone.commands;

/** A navigation step for a Navigator. */
public interface Command {
}
