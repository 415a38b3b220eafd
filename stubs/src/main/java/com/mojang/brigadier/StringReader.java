// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier;

public class StringReader {
    public final String string;
    /**
     * Brigadier keeps this private behind accessors.
     */
    public int cursor;
    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
}
