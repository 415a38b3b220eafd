// Stand-in for Brigadier: not the real code.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    /**
     * A missing name reads as null here; Brigadier throws.
     */
    private final Map<String, Object> arguments;
    public CommandContext(S source, Map<String, Object> arguments) { this.source = source; this.arguments = arguments; }

    /** getSource() */
    public S getSource() { return source; }
    /** getArgument(name, class): the named argument's parsed value */
    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name)); }
}
