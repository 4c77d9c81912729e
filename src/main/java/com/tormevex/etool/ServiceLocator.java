package com.tormevex.etool;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ServiceLocator {
	private static ServiceLocator instance;
	private final Gson gson;

	private ServiceLocator() {
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}

	public static synchronized ServiceLocator getInstance() {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}

	/**
	 * The one Gson of the app; it reads and writes only @Expose fields.
	 */
	public Gson getGson() {
		return gson;
	}
}
