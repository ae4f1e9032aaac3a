// Stand-in for the Bukkit API: only the members the plugin and the stand-in host call, written from those calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** The server's clock: each tick() is one tick, and runs the tasks that fall due on it. */
public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private long currentTick;
    private final List<Task> tasks = new ArrayList<>();

    /** A delay under one tick runs on the next tick. */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    public List<Runnable> getPendingTasks() {
        return tasks.stream().map(Task::task).toList();
    }

    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        tasks.removeIf(task -> task.due() <= currentTick && due.add(task));
        due.forEach(task -> task.task().run());
    }
}
