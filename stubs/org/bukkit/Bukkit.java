// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }
}
