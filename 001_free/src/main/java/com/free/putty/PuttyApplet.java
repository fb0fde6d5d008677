/*
 * Launches a local PuTTY process with connection settings taken from the page parameters. init
 * resolves the executable under the configured folder and reads the parameters. start switches to
 * the proxy when the VPN check fails, then runs the program directly, without a shell.
 */
package com.free.putty;

import com.free.config.ConfigFile;
import com.free.vpn.VPN;

import java.io.File;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class PuttyApplet extends JApplet {

	private static final long serialVersionUID = -2794245429193533470L;
	
	private String putty_path;
	private String host;
	private String protocol;
	private String port;
	private String username;
	private String password;
	private String proxy_server;
	private String sid;
	
	@Override
	public void init() {
		try {
			putty_path = ConfigFile.getOpenVPNPath() + "\\bin\\putty.exe";
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
			System.exit(128);
		}
		
		host = getParameter("host");
		protocol = getParameter("protocol");
		port = getParameter("port");
		username = getParameter("username");
		password = getParameter("password");
		proxy_server = getParameter("proxy_addr");
		sid = getParameter("sid");
	}

	@Override
	public void start() {
		if (!VPN.hasConnected()) {
			JOptionPane.showMessageDialog(this, "VPN未连接, 将尝试连接代理服务器" + proxy_server);
			host = proxy_server;
			// The name is rebuilt from the parameter rather than the field, so repeated start
			// calls do not stack suffixes; user root with sid 7 becomes root---7.
			username = getParameter("username") + "---" + sid;
		}
		File file = new File(putty_path);
		if (!file.exists()) {
			JOptionPane.showMessageDialog(this, putty_path + "不存在.");
			System.exit(128);
		}
		String[] command = new String[]{
				putty_path,
				"-" + protocol,
				"-l", username,
				"-pw", password,
				host,
				"-P", port
		};
		
		Runtime rn = Runtime.getRuntime();
		try {
			rn.exec(command);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
		}	
	}
	
	
}
