package com.priteria.integration.sdk;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side, which implements JniAssistant's native methods and is not
 * here: a Robolectric shadow. It keeps the class and method registered with it, sends actions to
 * them, and keeps each callback it receives.
 */
@Implements(JniAssistant.class)
public class ShadowJniAssistant {
	public static String className;
	public static String method;
	public static final List<Map.Entry<String, Map<String, String>>> callbacks = new ArrayList<>();

	@Implementation
	protected static void channelSetClassName(String name) {
		className = name;
	}

	@Implementation
	protected static void channelSetMethod(String name) {
		method = name;
	}

	@Implementation
	protected static void channelCallback(String action, Map<String, String> parameters) {
		callbacks.add(new SimpleEntry<>(action, parameters));
	}

	/** Calls the registered static method of the registered class with the action map, as C++ does. */
	public static void send(Map<String, String> parameters) throws ReflectiveOperationException {
		Class.forName(className).getMethod(method, Map.class).invoke(null, parameters);
	}
}
