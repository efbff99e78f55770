// Stand-in for Minecraft's connection between the integrated server and its client: a packet waits here for the receiver's next tick.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

public final class Connection {
    public static final Queue<Runnable> SERVERBOUND = new ArrayDeque<>(), CLIENTBOUND = new ArrayDeque<>();

    /** Handles the packets that were in the queue when the tick began. */
    public static void handle(Queue<Runnable> queue) {
        for (int n = queue.size(); n > 0; n--) queue.poll().run();
    }

    public static boolean inFlight() { return !SERVERBOUND.isEmpty() || !CLIENTBOUND.isEmpty(); }
}
