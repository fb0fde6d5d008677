package com.free.securecrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import com.free.AppletHost;

public class SecureCRTAppletTest {
	private static AppletHost start(SecureCRTApplet applet, String vpnip, String protocol, String password)
			throws Exception {
		return new AppletHost(applet, "host=server1", "protocol=" + protocol, "port=22", "username=alice-1",
				"password=" + password, "proxy_addr=proxy1", "sid=42", "vpnip=" + vpnip);
	}

	@Test
	public void onVpnSshStartsSecureCRTAtHost() throws Exception {
		AppletHost host = start(new SecureCRTApplet(), "127.0.0.1", "ssh", "se\"cret");

		assertEquals(Arrays.asList("securecrt.lnk [/l] [\"alice-1\"] [/password] [\"se\"\"cret\"] [/p] [\"202\"] [\"server1\"]"),
				host.launched());
	}

	@Test
	public void offVpnTelnetScriptConnectsToProxyPort10023() throws Exception {
		SecureCRTApplet applet = new SecureCRTApplet();
		AppletHost host = start(applet, "10.11.0.1", "telnet", "se\"cret");
		String script = System.getProperty("java.io.tmpdir") + "\\telnet.vbs";

		assertEquals(Arrays.asList("securecrt.lnk [/script] [" + script + "]",
				"\t# $language = \"VBScript\"",
				"\t# $interface = \"1.0\"",
				"\t",
				"\tSub Main",
				"\tcrt.session.Connect \"/TELNET proxy1 10023\"",
				"\tcrt.screen.WaitForString \"login:\",3",
				"\tcrt.screen.send \"alice---42\"",
				"\tcrt.screen.send Chr(13)",
				"\tcrt.screen.WaitForString \"Password:\",2",
				"\tcrt.screen.send \"se\"\"cret\"",
				"\tcrt.screen.send Chr(13)",
				"\tEnd Sub"), host.launched());
		applet.destroy();
		assertFalse(new File(script).exists());
	}
}
