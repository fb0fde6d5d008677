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
  private VPN vpn;

  public void init() {
    try {
      // Get WinScp full path from configuration file
      winscp_path = String.format("%s\\bin\\winscp.exe", ConfigFile.getOpenVPNPath());
    } catch (IOException e1) {
      JOptionPane.showMessageDialog(this, e1.toString());
      System.exit(128);
    }
    // Parse applet paramerters
    host = getParameter("host");
    protocol = getParameter("protocol");
    port = getParameter("port");
    username = getParameter("username");
    password = getParameter("password");
    proxy_server = getParameter("proxy_addr");
    sid = getParameter("sid");
    vpn = new VPN(getParameter("vpnip"));
  }

  public void start() {
    if (!vpn.hasConnected()) {
      // If the VPN is not connected, connect through the proxy server.
      host = proxy_server;
      // The proxy login is the part before the first '-', then '---' and the session id, so
      // "alice-01" with sid "7" gives "alice---7"; a name with no '-' makes substring throw.
      username = String.format("%s---%s",
          username.substring(0, username.indexOf('-')), sid);
      if (protocol.equals("telnet")) {
        port = "10023";
      }
    }
    // This runs after the VPN check, so ssh, sftp and scp always use port 202, whether or not the
    // proxy is used.
    if (protocol.equals("ssh") || protocol.equals("sftp")
        || protocol.equals("scp")) {
      port = "202";
    }

    // Check whether application exists
    File file = new File(winscp_path);
    if (!file.exists()) {
      JOptionPane.showMessageDialog(this, winscp_path + "不存在.");
      System.exit(128);
    }

    String args = String.format("%s://%s:%s@%s:%s", protocol,
        urlEncode(username), urlEncode(password), host, port);
    String[] command = { winscp_path, args, "/timeout=150" };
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
      return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
