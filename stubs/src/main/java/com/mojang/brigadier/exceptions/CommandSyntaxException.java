// Stand-in for Mojang's brigadier (com.mojang.brigadier); not the real library.
package com.mojang.brigadier.exceptions;

/** A typed line that does not name a runnable command (or a command that refuses its input). */
public class CommandSyntaxException extends Exception {
    private final String input;

    public CommandSyntaxException(String message, String input) {
        super(message);
        this.input = input;
    }
}
