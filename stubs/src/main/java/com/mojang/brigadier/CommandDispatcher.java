// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("");

    /** register(command): adds a root command, merged with one of the same name */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Stand-in: parses the line through the tree (literals first) and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        // Errors carry only the message, without the position and input excerpt that Brigadier
        // appends.
        CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command");
        while (r.canRead()) {
            if (node != root && (r.read() != ' ' || !r.canRead())) throw unknown;
            CommandNode<S> next = null;
            CommandSyntaxException error = unknown;
            for (CommandNode<S> child : node.children.values().stream().sorted(Comparator.comparing((CommandNode<S> c) -> c.type != null)).toList()) {
                int start = r.cursor;
                try {
                    if (child.requirement.test(source) && child.parse(r, args)) {
                        if (!r.canRead() || r.peek() == ' ') { next = child; break; }
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    }
                } catch (CommandSyntaxException e) { error = e; }
                r.cursor = start;
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.command == null) throw unknown;
        // Redirects, forks and result consumers are not handled, unlike Brigadier.
        return node.command.run(new CommandContext<>(source, args));
    }
}
