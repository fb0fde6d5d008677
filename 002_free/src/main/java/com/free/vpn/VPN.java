package com.free.vpn;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class VPN {
	private String vpnip;

	public VPN(String vpnip) {
		this.vpnip = vpnip;
	}

	// 本机地址的前两段与vpnip相同时, 认为VPN已连接
	public boolean hasConnected() {
		boolean hasCnt = false;
		String[] octets = vpnip.split("\\.");
		byte ip_octet1 = (byte)Integer.parseInt(octets[0]);
		byte ip_octet2 = (byte)Integer.parseInt(octets[1]);

		try {
			String hostname = InetAddress.getLocalHost().getHostName();

			InetAddress[] ips = InetAddress.getAllByName(hostname);
			for (InetAddress ip : ips) {
				byte[] bip = ip.getAddress();

				if (bip[0] == ip_octet1 && bip[1] == ip_octet2) {
					hasCnt = true;
				}
			}
		} catch (UnknownHostException e) {
			JOptionPane.showMessageDialog(null, "Unknow Host Name");
		}
		return hasCnt;
	}
}
