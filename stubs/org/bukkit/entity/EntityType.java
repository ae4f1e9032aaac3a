// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.entity;

public enum EntityType {
    PIG,
    PLAYER
}
