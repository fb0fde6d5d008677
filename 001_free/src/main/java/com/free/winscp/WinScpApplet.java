/*
 * Starts WinSCP with one session URL built from the page parameters. init resolves the executable
 * under the configured folder and reads the parameters. start swaps in the proxy host and a
 * sid-tagged user name when the VPN check fails, checks that the executable exists, then runs it
 * directly, without a shell.
 */
package com.free.winscp;

import com.free.config.ConfigFile;
import com.free.vpn.VPN;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class WinScpApplet extends JApplet {

	private static final long serialVersionUID = 8036462782778134822L;
	private String winscp_path;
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
			winscp_path = ConfigFile.getOpenVPNPath() + "\\bin\\winscp.exe";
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
			JOptionPane.showMessageDialog(this,
					"VPN未连接, 将尝试连接代理服务器" + proxy_server);
			host = proxy_server;
			username = getParameter("username") + "---" + sid;
		}
		File file = new File(winscp_path);
		if (!file.exists()) {
			JOptionPane.showMessageDialog(this, winscp_path + "不存在.");
			System.exit(128);
		}
		
		String args = String.format("%s://%s:%s@%s:%s", protocol,
				urlEncode(username), urlEncode(password), host, port);
		String[] command = new String[] { 
				winscp_path,
				args,
				"/timeout=150"
		};

		Runtime rn = Runtime.getRuntime();
		try {
			rn.exec(command);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
		}
	}

	// user name and password go into the session URL %-encoded, so '@', ':' and '/' stay theirs
	private static String urlEncode(String value) {
		try {
			// URLEncoder writes a space as +, which would read as a literal plus here, so it
			// becomes %20; a real + was already turned into %2B.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
