package com.free.putty;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.free.AppletHost;

public class PuttyMonitorTest {
	@Test
	public void monitorLogsInAsSessionWatcher() throws Exception {
		AppletHost host = new AppletHost(new PuttyMonitor(), "host=server1", "monitorport=2222",
				"monitoruser=mon", "monitorpassword=mpw", "sid=42", "cid=7");

		List<String> launched = Arrays.asList("putty.exe [-ssh] [-l] [mon2-42-7] [-pw] [mpw] [server1] [-P] [2222]");
		assertEquals(launched, host.launched());
		host.revisit();
		assertEquals(launched, host.launched());
	}
}
