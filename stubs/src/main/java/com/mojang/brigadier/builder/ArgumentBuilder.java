// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.function.Predicate;

/** Builds a literal (type null) or an argument node. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    /**
     * No redirect, fork or suggestion settings are kept, unlike Brigadier's builder, which offers
     * redirect and fork.
     */
    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    /** then(child) */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    /** requires(requirement) */
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    /** executes(command) */
    public T executes(Command<S> command) { this.command = command; return self(); }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    public CommandNode<S> build() {
        CommandNode<S> node = type == null ? new LiteralCommandNode<>(name) : new CommandNode<>(name, type);
        node.requirement = requirement;
        node.command = command;
        children.forEach(c -> node.addChild(c.build()));
        return node;
    }
}
