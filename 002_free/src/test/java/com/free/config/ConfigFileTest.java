package com.free.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigFileTest {
	@Test
	public void lastLineThatIsNotACommentIsThePath() throws Exception {
		File config = new File(ConfigFile.CONFIG_FILE_PATH);
		File laidOut = new File(ConfigFile.CONFIG_FILE_PATH + ".laid-out");
		config.renameTo(laidOut);
		try {
			Files.write(config.toPath(), "# install folder\n/opt/openvpn\n  # a comment after it\n"
					.getBytes(StandardCharsets.UTF_8));
			assertEquals("/opt/openvpn", ConfigFile.getOpenVPNPath());
		} finally {
			config.delete();
			laidOut.renameTo(config);
		}
	}
}
