/*
 * Applet that takes host, port, user name and password from its page parameters in init and, on
 * start, launches a fixed local SSH client executable with them, showing any launch failure in a
 * dialog.
 */
package com.free.sshclient;

import java.applet.Applet;
import java.io.IOException;

import javax.swing.JOptionPane;

public class SSHClient extends Applet {

  private static final long serialVersionUID = 1146044478256322224L;
  
  private String sshClientFullPath = "C:\\Program Files\\SSH Communication Security\\SSH Secure Shell\\SshClient.exe";
  private String host;
  private String port;
  private String username;
  private String password;
  
  public void init() {
    host = getParameter("host");
    port = getParameter("port");
    username = getParameter("username");
    password = getParameter("password");
  }

  public void start() {
    // Arguments go in a fixed order: -r, -p with the port, -u with the user, -h with the host,
    // then the password as a bare trailing argument.
    String []command = {sshClientFullPath, "-r","-p",port, "-u",username, "-h",host,password};
    Runtime rn = Runtime.getRuntime();
 
    try {
        rn.exec(command);
    } catch (IOException e) {
        JOptionPane.showMessageDialog(this, e.toString());
    }

  }

  public void destroy() {

  }
}
