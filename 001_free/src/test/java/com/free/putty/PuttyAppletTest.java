package com.free.putty;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class PuttyAppletTest {
	@Test
	public void offVpnStartsPuttyAtProxy() throws Exception {
		AppletHost host = new AppletHost(new PuttyApplet(), "host=server1", "protocol=ssh", "port=22",
				"username=alice", "password=secret", "proxy_addr=proxy1", "sid=42");

		assertEquals(Arrays.asList("VPN未连接, 将尝试连接代理服务器proxy1"), host.dialogs);
		List<String> launched = Arrays.asList("putty.exe [-ssh] [-l] [alice---42] [-pw] [secret] [proxy1] [-P] [22]");
		assertEquals(launched, host.launched());
		host.revisit();
		assertEquals(launched, host.launched());
	}
}
