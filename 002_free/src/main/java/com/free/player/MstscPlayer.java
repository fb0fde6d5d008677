/*
 * An applet that writes an RDP connection file from its page parameters, runs mstsc on it, and
 * then deletes the file. init reads the parameters once. start picks one of two address forms
 * based on vpn.hasConnected(), writes player.rdp in the working directory and launches mstsc. It
 * then starts a thread that removes the file after ten seconds. destroy removes the file again if
 * it is still there.
 */
package com.free.player;

import com.free.vpn.VPN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class MstscPlayer extends JApplet {

	private String host;
	private String port;
	private String localhost;
	private String username;
	private String password;
	private VPN vpn;
	private static final long serialVersionUID = 3841810926676850010L;

	@Override
	public void init() {
		host = getParameter("host");
		port = getParameter("port");
		localhost = getParameter("localhost");
		username = getParameter("username");
		password = getParameter("password");
		vpn = new VPN(getParameter("vpnip"));
	}
	
	public MstscPlayer getThis()
	{
		return this;
	}

	@Override
	public void start() {
		String[] rdpContent = null;
		// With no connection, the session goes to localhost, and the target rides inside the
		// username field as username|||password|||host. Otherwise the session addresses host:port
		// directly and carries only the username.
		if (!vpn.hasConnected()) {
			rdpContent = new String[] { "screen mode id:i:1",
					"session bpp:i:16",
					String.format("full address:s:%s", localhost),
					String.format("username:s:%s|||%s|||%s", username, password,
							host) };
		} else
			rdpContent = new String[] { "screen mode id:i:1",
					"session bpp:i:16",
					String.format("full address:s:%s:%s", host, port),
					String.format("username:s:%s", username) };
		try {
			// create rdp file
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(
					"player.rdp")));
			for (String s : rdpContent)
				bw.write(s + "\r\n");
			bw.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Create rdp file failed");
			return;
		}
		
		Runtime rn = Runtime.getRuntime();

		// 启动rdp会话
		String cmd = "mstsc player.rdp";
		
		try {
			rn.exec(cmd);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
		
		// remove the rdp file once mstsc has had time to read it
		Thread td = new Thread() {
			@Override
			public void run() {
				try {
					// The ten seconds are the window mstsc has to read player.rdp before this
					// thread deletes it.
					TimeUnit.SECONDS.sleep(10);
				} catch (InterruptedException e) {
					JOptionPane.showMessageDialog(getThis(), e.getMessage());
					return;
				}
				
				File f = new File("player.rdp");
				if (f.exists())
				{
					f.delete();
				}
			}
		};
		
		td.start();
	}

	@Override
	public void destroy() {
		File f = new File("player.rdp");
		if (f.exists())
		{
			f.delete();
		}
	}

}
