package com.free.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class MstscPlayerTest {
	private static List<String> launch(String vpnip) throws Exception {
		MstscPlayer applet = new MstscPlayer();
		List<String> launched = new AppletHost(applet, "host=server1", "port=3389", "localhost=gw1",
				"username=alice", "password=secret", "vpnip=" + vpnip).launched();
		applet.destroy();
		assertFalse(new File("player.rdp").exists());
		return launched;
	}

	@Test
	public void onVpnRdpNamesHost() throws Exception {
		assertEquals(Arrays.asList("mstsc [player.rdp]", "\tscreen mode id:i:1", "\tsession bpp:i:16",
				"\tfull address:s:server1:3389", "\tusername:s:alice"), launch("127.0.0.1"));
	}

	@Test
	public void offVpnRdpNamesGatewayWithCredentialsAndHost() throws Exception {
		assertEquals(Arrays.asList("mstsc [player.rdp]", "\tscreen mode id:i:1", "\tsession bpp:i:16",
				"\tfull address:s:gw1", "\tusername:s:alice|||secret|||server1"), launch("10.11.0.1"));
	}
}
