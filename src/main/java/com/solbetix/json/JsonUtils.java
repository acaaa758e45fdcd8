/*
 * Converts objects to JSON text and back through one shared Gson instance, which is thread-safe.
 */
package com.solbetix.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换工具
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * A Type keeps the generic element types that a Class loses.
	 */
	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
