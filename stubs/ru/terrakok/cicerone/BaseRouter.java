// Stand-in for ru.terrakok.cicerone.BaseRouter of the Cicerone 5 navigation library (not served by any registry).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Sends commands to the command buffer shared with its NavigatorHolder. */
public abstract class BaseRouter {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    public BaseRouter() {
    }

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
