package com.priteria.integration.sdk;

import java.util.Map;

/**
 * Java 端对 C++ 端的接口，由游戏的 C++ 库实现。
 */
public class JniAssistant {

	/** 告诉 C++ 端要调用哪个 Java 类 */
	public static native void channelSetClassName(String className);

	/** 告诉 C++ 端要调用该类的哪个静态方法，参数为动作的 Map */
	public static native void channelSetMethod(String method);

	/** 把动作的结果交给 C++ 端 */
	public static native void channelCallback(String action, Map<String, String> parameters);
}
