// Stand-in for Mojang's brigadier (com.mojang.brigadier); not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree and runs typed lines (space-separated words, no leading slash) through it. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Follows the line's words from the root and runs the command of the last node; returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        CommandNode<S> node = root;
        if (!line.isEmpty()) {
            for (String word : line.split(" +")) {
                CommandNode<S> next = node.getChild(word);
                if (next == null) {
                    throw new CommandSyntaxException(node == root ? "Unknown command: " + word
                            : "Incorrect argument for command: " + word, input);
                }
                node = next;
            }
        }
        Command<S> command = node.getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line, input);
        return command.run(new CommandContext<>(source, input, command));
    }
}
