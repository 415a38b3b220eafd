// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface Command<S> {
    /** run(context): the command's result */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
