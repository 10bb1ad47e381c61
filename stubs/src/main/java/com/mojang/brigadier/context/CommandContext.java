// Stand-in for Mojang's brigadier (com.mojang.brigadier); not the real library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

/** What a running command sees: its source and the typed line. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Command<S> command;

    public CommandContext(S source, String input, Command<S> command) {
        this.source = source;
        this.input = input;
        this.command = command;
    }

    public S getSource() { return source; }
}
