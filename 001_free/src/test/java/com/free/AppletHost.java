package com.free;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.free.stubs.AppletViewer;

/**
 * Runs an applet as the browser's plug-in does, in target/pc as stubs/run lays it out
 * (surefire runs the tests there, with its System32 on PATH): in a window, with the page's
 * params as stubs/AppletViewer.java gives them, init() then start(). Answers the dialogs
 * that the applet shows and keeps their messages.
 */
public class AppletHost {
	public static final File LOG = new File("launched.log");

	static {
		try {
			new ProcessBuilder("bash", "../../stubs/run").inheritIO().start().waitFor();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public final List<String> dialogs = new ArrayList<String>();
	private final Applet applet;

	public AppletHost(Applet applet, String... params) throws InterruptedException {
		this.applet = applet;
		applet.setStub(AppletViewer.page(params));
		new JFrame().add(applet);
		answering(applet::init);
	}

	/** The page is left and shown again: stop(), then start() once more. */
	public void revisit() throws InterruptedException {
		answering(applet::stop);
	}

	// runs first, then start(), answering the dialogs that they show
	private void answering(Runnable first) throws InterruptedException {
		LOG.delete();
		dialogs.clear();

		Thread answerer = new Thread() {
			@Override
			public void run() {
				while (!isInterrupted()) {
					for (Window w : Window.getWindows()) {
						Component pane = w instanceof JDialog && w.isShowing()
								? ((JDialog) w).getContentPane().getComponent(0) : null;
						if (pane instanceof JOptionPane) {
							dialogs.add(String.valueOf(((JOptionPane) pane).getMessage()));
							w.dispose();
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answerer.start();
		try {
			first.run();
			applet.start();
		} finally {
			answerer.interrupt();
			answerer.join();
		}
	}

	/** The lines that the started program's stand-in wrote to launched.log. */
	public List<String> launched() throws InterruptedException, IOException {
		for (int i = 0; i < 100 && LOG.length() == 0; i++) {
			Thread.sleep(100);
		}
		return Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
	}
}
