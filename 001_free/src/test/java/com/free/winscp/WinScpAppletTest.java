package com.free.winscp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class WinScpAppletTest {
	@Test
	public void offVpnStartsWinScpAtProxy() throws Exception {
		AppletHost host = new AppletHost(new WinScpApplet(), "host=server1", "protocol=sftp", "port=22",
				"username=alice", "password=p@ss:w/rd", "proxy_addr=proxy1", "sid=42");

		assertEquals(Arrays.asList("VPN未连接, 将尝试连接代理服务器proxy1"), host.dialogs);
		List<String> launched = Arrays.asList("winscp.exe [sftp://alice---42:p%40ss%3Aw%2Frd@proxy1:22] [/timeout=150]");
		assertEquals(launched, host.launched());
		host.revisit();
		assertEquals(launched, host.launched());
	}
}
