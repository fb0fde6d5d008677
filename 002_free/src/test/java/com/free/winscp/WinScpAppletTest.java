package com.free.winscp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.free.AppletHost;

public class WinScpAppletTest {
	@Test
	public void onVpnScpStartsWinScpAtHostPort202() throws Exception {
		AppletHost host = new AppletHost(new WinScpApplet(), "host=server1", "protocol=scp", "port=22",
				"username=alice-1", "password=p@ss:w/rd", "proxy_addr=proxy1", "sid=42", "vpnip=127.0.0.1");

		assertEquals(Arrays.asList("winscp.exe [scp://alice-1:p%40ss%3Aw%2Frd@server1:202] [/timeout=150]"),
				host.launched());
	}
}
