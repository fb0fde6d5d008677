package com.free.securecrt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SecureCRTRegistry {
	static final String SECURECRT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\SecureCRT.exe";

	// SecureCRT的安装目录(以\结尾), 注册表中没有时返回null
	public static String getSecureCRTPath() {
		String installPath = null;

		Runtime rn = Runtime.getRuntime();
		try {
			Process p = rn.exec(new String[]{"reg", "query", SECURECRT_KEY, "/v", "Path"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;

			while((line = reader.readLine()) != null) {
				int i = line.indexOf("REG_SZ");
				if (i >= 0) {
					installPath = line.substring(i + "REG_SZ".length()).trim();
				}
			}

			reader.close();
		} catch (IOException e) {
			return null;
		}

		if (installPath != null && !installPath.endsWith("\\")) {
			installPath += "\\";
		}
		return installPath;
	}
}
