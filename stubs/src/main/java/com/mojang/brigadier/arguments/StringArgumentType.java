// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;
    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    /** string(): one word or a quoted string */
    public static StringArgumentType string() { return new StringArgumentType(false); }
    /** greedyString(): the rest of the line */
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    /** getString(context, name) */
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    public String parse(StringReader r) throws CommandSyntaxException {
        int start = r.cursor;
        // At the end of input, peek throws StringIndexOutOfBoundsException here, while Brigadier
        // returns an empty string.
        char q = r.peek();
        if (greedy) r.cursor = r.string.length();
        else if (q != '"' && q != '\'') while (r.canRead() && (Character.isLetterOrDigit(r.peek()) && r.peek() < 128 || "_-.+".indexOf(r.peek()) >= 0)) r.cursor++;
        else {
            StringBuilder b = new StringBuilder();
            for (r.cursor++; r.canRead(); ) {
                char c = r.read();
                if (c == q) return b.toString();
                if (c == '\\' && r.canRead() && (c = r.read()) != q && c != '\\') throw new CommandSyntaxException("Invalid escape sequence '" + c + "' in quoted string");
                b.append(c);
            }
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        return r.string.substring(start, r.cursor);
    }
}
