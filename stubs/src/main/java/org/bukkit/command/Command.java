package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: what a command executor is handed.
 */
public abstract class Command {
}
