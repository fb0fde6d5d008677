/*
 * Opens a SecureCRT session from the page parameters. init uses the install path when one is found
 * and otherwise a shortcut under the configured folder. start picks the host and user as the other
 * applets do, fills in a default protocol and port, and launches through cmd /c. For telnet, a
 * generated VBScript types the name and password, and destroy removes that script.
 */
package com.free.securecrt;

import com.free.config.ConfigFile;
import com.free.vpn.VPN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class SecureCRTApplet extends JApplet {

	private static final long serialVersionUID = -8479333375654189515L;
	
	private String securecrt_path;
	private String host;
	private String protocol;
	private String port;
	private String username;
	private String password;
	private String proxy_server;
	private String sid;
	private String scriptPath;
	
	@Override
	public void init() {
		// 读取注册表
		String securecrtInstallPath = SecureCRTRegistry.getSecureCRTPath();
		if (securecrtInstallPath == null) {
			try {
				securecrt_path = ConfigFile.getOpenVPNPath() + "\\securecrt.lnk";
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.toString());
				System.exit(128);
			}
		} else {
			// The install path is joined without a separator, so it must end with one for the exe
			// name to land inside it.
			securecrt_path = securecrtInstallPath + "SecureCRT.exe";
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
			username = getParameter("username") + "---" + sid;
		}

		// Plain ssh and an absent protocol both mean ssh2, and an absent port means 22, so only
		// ssh2, ssh1 and telnet reach a launch.
		if (protocol == null || protocol.equals("ssh")) {
			protocol = "ssh2";
		}
		if (port == null) {
			port = "22";
		}
		String[] command = null;
		if (protocol.equals("ssh2")) {
			command = new String[]{
					"cmd", "/c",
					securecrt_path,
					"/l", cmdArg(username),
					"/password", cmdArg(password),
					"/p", cmdArg(port),
					cmdArg(host)
			};
		} else if (protocol.equals("ssh1")) {
			command = new String[] {
					"cmd", "/c",
					securecrt_path,
					"/ssh1",
					"/l", cmdArg(username), 
					"/password", cmdArg(password),
					"/p", cmdArg(port),
					cmdArg(host)
			};
		} else if (protocol.equals("telnet")) {
			try {
				// 创建一个telnet的脚本				
				scriptPath = System.getProperty("java.io.tmpdir") + "\\telnet.txt";
				BufferedWriter bw = new BufferedWriter(new FileWriter(new File(scriptPath)));
				String line = "# $language = \"VBScript\"\r\n";
				bw.write(line);
				line = "# $interface = \"1.0\"\r\n\r\n";
				bw.write(line);
				
				line = "Sub Main\r\n";
				bw.write(line);
				line = "crt.screen.WaitForString \"login:\",3\r\n";
				bw.write(line);
				line = String.format("crt.screen.send %s\r\n", vbsString(username));
				bw.write(line);
				// Chr(13) after each value presses Enter at the prompt.
				line = "crt.screen.send Chr(13)\r\n";
				bw.write(line);
				
				line = "crt.screen.WaitForString \"Password:\",2\r\n";
				bw.write(line);
				line = String.format("crt.screen.send %s\r\n", vbsString(password));
				bw.write(line);
				line = "crt.screen.send Chr(13)\r\n";
				bw.write(line);
				line = "End Sub\r\n";
				bw.write(line);
				bw.flush();
				bw.close();
				
				// 执行脚本
				Runtime rn = Runtime.getRuntime();
				String []telnetCommand = new String[] {
						"cmd", "/c",
						securecrt_path,
						"/script", scriptPath,
						"/telnet", cmdArg(host)
				};
				
				rn.exec(telnetCommand);
				
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.toString());
			}
			
			// Returning here skips the shared launch below, whose command is still null for
			// telnet.
			return;
		} else {
			JOptionPane.showMessageDialog(this, "Unsupported protocol");
			return;
		}
		
		Runtime rn = Runtime.getRuntime();
		try {
			rn.exec(command);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
		}	
	}

	/**
	 * Quotes one argument for a cmd /c line. CR and LF are dropped, and backslashes are doubled
	 * only before a quote or the closing quote. A quote becomes "\^"" and a percent becomes "^%",
	 * so cmd sees each one caret-escaped outside the quotes. For example, a"b gives "a"\^""b", c:\
	 * gives "c:\\", and null gives the text null.
	 */
	private static String cmdArg(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder("\"");
		int backslashes = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\r' || c == '\n') {
				continue;
			}
			if (c == '\\') {
				backslashes++;
				sb.append(c);
				continue;
			}
			if (c == '"' || c == '%') {
				for (; backslashes > 0; backslashes--) {
					sb.append('\\');
				}
				sb.append(c == '"' ? "\"\\^\"\"" : "\"^%\"");
			} else {
				sb.append(c);
			}
			backslashes = 0;
		}
		for (; backslashes > 0; backslashes--) {
			sb.append('\\');
		}
		sb.append('"');
		return sb.toString();
	}

	/**
	 * Builds a VBScript string literal: quotes are doubled and line breaks become Chr joins, so
	 * a"b becomes "a""b" and the value cannot close the literal early.
	 */
	private static String vbsString(String value) {
		return "\"" + String.valueOf(value).replace("\"", "\"\"")
				.replace("\r", "\" & Chr(13) & \"")
				.replace("\n", "\" & Chr(10) & \"") + "\"";
	}

	@Override
	public void destroy() {
		// 清理telnet的临时文件
		if (scriptPath != null) {
			File f = new File(scriptPath);
			if (f.exists()) {
				 f.delete();
			}
		}
	}
	
	
}
