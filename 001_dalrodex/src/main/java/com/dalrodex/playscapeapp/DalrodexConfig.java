package com.dalrodex.playscapeapp;

import com.dalrodex.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from the dalrodex.properties that the game puts on its class path.
 */
public class DalrodexConfig {

	private static final String CONFIG_FILE = "dalrodex.properties";

	private static DalrodexConfig sInstance;

	private final Properties mProperties = new Properties();

	public static synchronized DalrodexConfig getInstance() {
		if (sInstance == null) {
			sInstance = new DalrodexConfig();
		}
		return sInstance;
	}

	private DalrodexConfig() {
		InputStream in = DalrodexConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null) {
			L.w("%s was not found on the class path", CONFIG_FILE);
			return;
		}
		try {
			mProperties.load(in);
			in.close();
		} catch (IOException e) {
			L.e(e, "could not read %s", CONFIG_FILE);
		}
	}

	public String getTagApiUrl() {
		return mProperties.getProperty("tag_api_url");
	}

	public String getGameApiKey() {
		return mProperties.getProperty("game_api_key");
	}

	/**
	 * @return the Exchange init timeout in seconds
	 * @throws NumberFormatException when it is unset or not a number
	 */
	public int getCPInitTimeout() {
		return Integer.parseInt(mProperties.getProperty("cp_init_timeout"));
	}

	public boolean getDalrodexExchangeEnabled() {
		return Boolean.parseBoolean(mProperties.getProperty("exchange_enabled"));
	}
}
