// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private IntegerArgumentType(int min) { this.min = min; }

    /** integer(min): an int not below min */
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }
    /** getInteger(context, name) */
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public Integer parse(StringReader r) throws CommandSyntaxException {
        int start = r.cursor, n;
        while (r.canRead() && "0123456789-.".indexOf(r.peek()) >= 0) r.cursor++;
        String s = r.string.substring(start, r.cursor);
        try { n = Integer.parseInt(s); } catch (NumberFormatException e) { throw new CommandSyntaxException(s.isEmpty() ? "Expected integer" : "Invalid integer '" + s + "'"); }
        // Brigadier moves the cursor back to the number's start before this error, but this stub
        // does not.
        if (n < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + n);
        return n;
    }
}
