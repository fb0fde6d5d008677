package com.free.securecrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class SecureCRTAppletTest {
	private static final String OFF_VPN = "VPN未连接, 将尝试连接代理服务器proxy1";

	private static AppletHost start(SecureCRTApplet applet, String protocol, String username, String password)
			throws Exception {
		return new AppletHost(applet, "host=server1", "protocol=" + protocol, "port=22",
				"username=" + username, "password=" + password, "proxy_addr=proxy1", "sid=42");
	}

	@Test
	public void ssh2StartsConfiguredSecureCRTAtProxy() throws Exception {
		AppletHost host = start(new SecureCRTApplet(), "ssh", "alice", "secret");

		List<String> launched = Arrays.asList("securecrt.lnk [/l] [\"alice---42\"] [/password] [\"secret\"] [/p] [\"22\"] [\"proxy1\"]");
		assertEquals(Arrays.asList(OFF_VPN), host.dialogs);
		assertEquals(launched, host.launched());
		host.revisit();
		assertEquals(launched, host.launched());
	}

	@Test
	public void ssh1QuotesQuoteAndPercentForCmd() throws Exception {
		AppletHost host = start(new SecureCRTApplet(), "ssh1", "alice", "p\"w%");

		assertEquals(Arrays.asList("securecrt.lnk [/ssh1] [/l] [\"alice---42\"] [/password] [\"p\"\\^\"\"w\"^%\"\"]"
				+ " [/p] [\"22\"] [\"proxy1\"]"), host.launched());
	}

	@Test
	public void telnetLogsInThroughGeneratedScript() throws Exception {
		SecureCRTApplet applet = new SecureCRTApplet();
		AppletHost host = start(applet, "telnet", "bob\"", "50%");
		String script = System.getProperty("java.io.tmpdir") + "\\telnet.txt";

		assertEquals(Arrays.asList("securecrt.lnk [/script] [" + script + "] [/telnet] [\"proxy1\"]",
				"\t# $language = \"VBScript\"",
				"\t# $interface = \"1.0\"",
				"\t",
				"\tSub Main",
				"\tcrt.screen.WaitForString \"login:\",3",
				"\tcrt.screen.send \"bob\"\"---42\"",
				"\tcrt.screen.send Chr(13)",
				"\tcrt.screen.WaitForString \"Password:\",2",
				"\tcrt.screen.send \"50%\"",
				"\tcrt.screen.send Chr(13)",
				"\tEnd Sub"), host.launched());
		applet.destroy();
		assertFalse(new File(script).exists());
	}

	@Test
	public void unsupportedProtocolStartsNothing() throws Exception {
		AppletHost host = start(new SecureCRTApplet(), "rlogin", "alice", "secret");

		assertEquals(Arrays.asList(OFF_VPN, "Unsupported protocol"), host.dialogs);
		assertFalse(AppletHost.LOG.exists());
	}

	@Test
	public void registryFolderComesBeforeConfiguredLnk() throws Exception {
		File registry = new File("registry.txt");
		Files.write(registry.toPath(), (SecureCRTRegistry.SECURECRT_KEY + "\tPath\t"
				+ new File("SecureCRT").getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
		try {
			AppletHost host = start(new SecureCRTApplet(), "ssh2", "alice", "secret");

			assertEquals("SecureCRT.exe [/l] [\"alice---42\"] [/password] [\"secret\"] [/p] [\"22\"] [\"proxy1\"]",
					host.launched().get(0));
		} finally {
			registry.delete();
		}
	}
}
