package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: the stand-in plug-ins that count as enabled, and the event
 * handlers of the listeners that plug-ins register.
 */
public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final Set<String> standIns;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Set<String> standIns) {
		this.standIns = standIns;
	}

	public boolean isPluginEnabled(String name) {
		return standIns.contains(name);
	}

	public void disablePlugin(Plugin plugin) {
		// Handlers stay registered, unlike Bukkit.
		plugin.setEnabled(false);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
	}

	/**
	 * Hands the event to each handler whose parameter accepts it, from LOWEST to MONITOR.
	 */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// Bukkit logs a handler's exception and goes on; this stub stops the event.
					throw new IllegalStateException(e.getCause());
				}
			}
		}
	}
}
