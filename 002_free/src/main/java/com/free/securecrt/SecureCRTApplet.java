/*
 * An applet that launches SecureCRT for ssh1, ssh2 or telnet from page parameters. init finds the
 * executable through SecureCRTRegistry, falling back to a shortcut under the ConfigFile directory.
 * start adjusts host, user and port, then runs SecureCRT through cmd /c with quoted arguments. For
 * telnet, it instead writes a VBScript logon script to the temp directory and runs that. destroy
 * deletes the script.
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
	private VPN vpn;

	@Override
	public void init() {
		// 从注册表获取sercrt的安装路径,如果没有获取到,尝试从配置文件中获取openvpn的安装路径
		String securecrtInstallPath = SecureCRTRegistry.getSecureCRTPath();
		if (securecrtInstallPath == null) {
			try {
				securecrt_path = ConfigFile.getOpenVPNPath() + "\\securecrt.lnk";
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.toString());
				System.exit(128);
			}
		} else
			securecrt_path = securecrtInstallPath + "SecureCRT.exe";

		host = getParameter("host");
		protocol = getParameter("protocol");
		port = getParameter("port");
		username = getParameter("username");
		password = getParameter("password");
		proxy_server = getParameter("proxy_addr");
		sid = getParameter("sid");
		vpn = new VPN(getParameter("vpnip"));
	}

	@Override
	public void start() {
		if (!vpn.hasConnected()) {
			host = proxy_server;
			username = username.substring(0, username.indexOf('-')) + "---"
					+ sid;
			if ("telnet".equals(protocol)) {
				port = "10023";
			}
		}

		// Null or plain ssh becomes ssh2, which also keeps the equals calls below from seeing
		// null. sftp is not mapped, so it gets port 202 and then reaches Unsupported protocol.
		if (protocol == null || protocol.equals("ssh"))
			protocol = "ssh2";
		if (protocol.equals("ssh") || protocol.equals("ssh1")
				|| protocol.equals("ssh2") || protocol.equals("sftp")) {
			port = "202";
		}

		String[] command = null;

		if (protocol.equals("ssh2")) {
			// Going through cmd /c lets the .lnk fallback start as well as the exe, and
			// quoteForCmd keeps each value a single argument.
			command = new String[] { "cmd", "/c", securecrt_path, "/l",
					quoteForCmd(username), "/password", quoteForCmd(password),
					"/p", quoteForCmd(port), quoteForCmd(host) };
		} else if (protocol.equals("ssh1")) {
			command = new String[] { "cmd", "/c", securecrt_path, "/ssh1",
					"/l", quoteForCmd(username), "/password",
					quoteForCmd(password), "/p", quoteForCmd(port),
					quoteForCmd(host) };
		} else if (protocol.equals("telnet")) {

			try {

				// 写入vbscript脚本
				scriptPath = System.getProperty("java.io.tmpdir")
						+ "\\telnet.vbs";
				String[] scriptLines = { "# $language = \"VBScript\"",
						"# $interface = \"1.0\"\r\n", "Sub Main",
						String.format("crt.session.Connect \"/TELNET %s %s\"",
								vbsEscape(host), vbsEscape(port)),
						"crt.screen.WaitForString \"login:\",3",
						String.format("crt.screen.send \"%s\"", vbsEscape(username)),
						"crt.screen.send Chr(13)",
						"crt.screen.WaitForString \"Password:\",2",
						String.format("crt.screen.send \"%s\"", vbsEscape(password)),
						"crt.screen.send Chr(13)", "End Sub" };

				// try-with-resources closes the writer before SecureCRT is started, so the whole
				// script is on disk when it runs.
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(
						scriptPath)))) {
					for (String line : scriptLines)
						bw.write(line + "\r\n");
				}

                Runtime rn = Runtime.getRuntime();

				String[] scriptCommand = { "cmd", "/c", securecrt_path,
						"/script", scriptPath };
				rn.exec(scriptCommand);
				// The telnet branch has already launched its own command, and command is still
				// null, so start must return here.
				return;
			} catch (IOException e) {

				JOptionPane.showMessageDialog(this, e.toString());
				return;
			}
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
	 * This wraps the value in quotes and doubles backslashes only when they precede a quote or the
	 * closing quote. An embedded quote becomes two quotes. For example, a\"b becomes "a\\""b", ab\
	 * becomes "ab\\", and null stays null.
	 */
	private static String quoteForCmd(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder("\"");
		int backslashes = 0;
		for (char c : value.toCharArray()) {
			if (c == '\\') {
				backslashes++;
				continue;
			}
			int count = (c == '"') ? backslashes * 2 : backslashes;
			for (int i = 0; i < count; i++)
				sb.append('\\');
			if (c == '"')
				sb.append("\"\"");
			else
				sb.append(c);
			backslashes = 0;
		}
		for (int i = 0; i < backslashes * 2; i++)
			sb.append('\\');
		sb.append('"');
		return sb.toString();
	}

	// keeps a value inside a VBScript string literal: quotes doubled, line breaks as Chr()
	private static String vbsEscape(String value) {
		// String.valueOf turns a null value into the text null.
		return String.valueOf(value).replace("\"", "\"\"")
				.replace("\r", "\" & Chr(13) & \"")
				.replace("\n", "\" & Chr(10) & \"");
	}

	@Override
	public void destroy() {
		// Only the telnet branch sets scriptPath, so other protocols leave nothing to delete.
		if (scriptPath != null) {
			File f = new File(scriptPath);
			if (f.exists()) {
				f.delete();
			}
		}
	}
}
