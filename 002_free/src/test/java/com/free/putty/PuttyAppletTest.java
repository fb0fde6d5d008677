package com.free.putty;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class PuttyAppletTest {
	private static List<String> launch(String vpnip, String protocol) throws Exception {
		return new AppletHost(new PuttyApplet(), "host=server1", "protocol=" + protocol, "port=22",
				"username=alice-1", "password=secret", "proxy_addr=proxy1", "sid=42", "vpnip=" + vpnip).launched();
	}

	@Test
	public void onVpnStartsPuttyAtHost() throws Exception {
		assertEquals(Arrays.asList("putty.exe [-ssh] [-l] [alice-1] [-pw] [secret] [server1] [-P] [202]"),
				launch("127.0.0.1", "ssh"));
	}

	@Test
	public void offVpnTelnetGoesThroughProxyPort10023() throws Exception {
		assertEquals(Arrays.asList("putty.exe [-telnet] [-l] [alice---42] [-pw] [secret] [proxy1] [-P] [10023]"),
				launch("10.11.0.1", "telnet"));
	}
}
