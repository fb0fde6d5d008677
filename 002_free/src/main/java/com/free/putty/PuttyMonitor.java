/*
 * An applet that opens a PuTTY SSH session to host on the monitor port, using a login name built
 * from the monitor user, sid and cid. init resolves putty.exe from the configured directory and
 * reads the parameters. start builds the login, exits the JVM with status 128 if putty.exe is
 * missing, and launches PuTTY with an argument array.
 */
package com.free.putty;

import com.free.config.ConfigFile;

import java.io.File;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class PuttyMonitor extends JApplet {
	private static final long serialVersionUID = -8728466249549372559L;

	private String putty_path;
	private String host;
	private String port;
	private String username;
	private String password;
	private String sid;
	private String cid;
	
	@Override
	public void init()
	{
		try {
			putty_path = ConfigFile.getOpenVPNPath() + "\\bin\\putty.exe";
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
			System.exit(128);
		}
		host = getParameter("host");
		port = getParameter("monitorport");
		username = getParameter("monitoruser");
		password = getParameter("monitorpassword");
		sid = getParameter("sid");
		cid = getParameter("cid");
	}
	
	@Override
	public void start()
	{
		// This re-reads the monitoruser parameter instead of the field, so repeated start calls
		// don't stack suffixes. For example, "mon" with sid "5" and cid "7" gives "mon2-5-7".
		username = getParameter("monitoruser") + "2-" + sid + "-" + cid;	
		
		File file = new File(putty_path);
		if (!file.exists())
		{
			JOptionPane.showMessageDialog(this, putty_path + "不存在.");
			System.exit(128);
		}

		// windows
		String[] command = { putty_path,
				"-ssh", "-l", username,
				"-pw", password,
				host, "-P", port };

		Runtime rn = Runtime.getRuntime();
		try {
			rn.exec(command);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString());
		}
	}
}
