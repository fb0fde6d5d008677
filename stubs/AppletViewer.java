// Stand-in for the browser's Java plug-in, the applet host's part and no more:
//   java -cp JARS stubs/AppletViewer.java CLASS name=value...
// Creates CLASS, hands it the name=value pairs as the page's <param> tags, shows it in a
// window and calls init() then start(); closing the window calls stop() and destroy().
// The tests give their applets the page through page().
package com.free.stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletViewer {
	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(page(Arrays.copyOfRange(args, 1, args.length)));

		JFrame frame = new JFrame(args[0]);
		frame.add(applet);
		frame.setSize(400, 300);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	// the page's <param> tags, name=value each; getParameter is null for a name not given
	public static AppletStub page(String... params) {
		Map<String, String> tags = new HashMap<>();
		for (String param : params) {
			int eq = param.indexOf('=');
			tags.put(param.substring(0, eq), param.substring(eq + 1));
		}
		return new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return tags.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		};
	}
}
