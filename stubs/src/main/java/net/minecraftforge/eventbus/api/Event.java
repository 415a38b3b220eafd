// Stand-in for Forge 43: not the real code.
package net.minecraftforge.eventbus.api;

/** Event: base of every event. */
public class Event {
}
