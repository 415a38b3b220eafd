// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

/** A literal (type null) or an argument node. */
public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public CommandNode(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    /** Adds a child, merging it into an existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }

    /** Reads this node's word (an argument stores its value); false if a literal does not match. */
    public boolean parse(StringReader r, Map<String, Object> args) throws CommandSyntaxException {
        int end = r.cursor + name.length();
        if (type != null) args.put(name, type.parse(r));
        else if (r.string.startsWith(name, r.cursor) && (end == r.string.length() || r.string.charAt(end) == ' ')) r.cursor = end;
        else return false;
        return true;
    }
}
