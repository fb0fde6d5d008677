/*
 * Returns the last non-comment line of a fixed Windows settings file; the applets use that line as
 * the base folder of their client programs.
 */
package com.free.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigFile {
	static final String CONFIG_FILE_PATH = "C:\\Windows\\configuration.ini";
	public static String getOpenVPNPath() throws IOException {
		String openVpnPath = null;

		FileInputStream fis = new FileInputStream(new File(CONFIG_FILE_PATH));
		BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
		String line = null;

		while((line = reader.readLine()) != null) {
			// Blank lines count as non-comment, so a trailing empty line gives an empty result,
			// and a file with no such line leaves null.
			if (!line.matches("\\s*#.*")) {
				openVpnPath = line;
			}
		}
		
		reader.close();
		fis.close();
		return openVpnPath;
	}
}
