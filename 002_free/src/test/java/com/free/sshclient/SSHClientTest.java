package com.free.sshclient;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.free.AppletHost;

public class SSHClientTest {
	@Test
	public void startsSshClientAtHost() throws Exception {
		AppletHost host = new AppletHost(new SSHClient(), "host=server1", "port=22", "username=alice",
				"password=secret");

		assertEquals(Arrays.asList("SshClient.exe [-r] [-p] [22] [-u] [alice] [-h] [server1] [secret]"),
				host.launched());
	}
}
