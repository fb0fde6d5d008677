/*
 * Treats the machine as on the VPN when any address of its own host name starts with the given
 * first two octets, 10.11 by default.
 */
package com.free.vpn;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class VPN {
	public static boolean hasConnected() {
		 return hasConnected((byte)10, (byte)11);
	}
	
	public static boolean hasConnected(byte ip_octet1, byte ip_octet2) {
		boolean hasCnt = false;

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
			// A failed lookup is reported and leaves the result false, which sends callers to the
			// proxy.
			JOptionPane.showMessageDialog(null, "Unknow Host Name");
		}	
		return hasCnt;
	}

	
}
