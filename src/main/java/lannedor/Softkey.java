/*
 * Builds a soft keypad panel whose digit keys type a token number into a shared display and whose
 * other keys send short text commands through OpenSocket.out. The constructor lays out three
 * panels: the display text area, a four-by-three keypad and a set of command buttons, all handled
 * by actionPerformed. actionPerformed branches on the pressed button's action command and builds
 * each outgoing line from ServerIPFrame.strCounter and either the typed token or OpenSocket.Token.
 * Digit entry keeps up to three digits, tracked with the clear flag and the text in lcdtxt.
 * playsound is a separate static helper that plays an audio file.
 */
package lannedor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class Softkey extends JPanel implements ActionListener {

	GridLayout grdlyt;
	BorderLayout brdlyt1, brdlyt2;
	JSplitPane hpane, vpane;
	JButton cmdbtn, numbtn;

	JPanel keypadPnl, lcdPnl, mainPnl, cmdPnl;
	/**
	 * Static, so every Softkey shares one display; each constructor call replaces it, and both the
	 * digit logic and Enter read their input back from its text.
	 */
	static JTextArea lcdtxt;
	/**
	 * False until the first digit press, which replaces any text in the display; after that,
	 * digits append until three are shown. No shown code sets it back to false.
	 */
	boolean clear;
	/**
	 * Last token parsed by Enter or Repeat; static, so it is shared by all instances.
	 */
	private static int token = 0;

	public Softkey() {
		Border border;
		border = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		// Display text colour.
		Color c = new Color(98, 129, 239);
		/* Display Panel with RoundedBorder & Font Style. */

		lcdPnl = new JPanel(); // Display Panel
		lcdPnl.setLayout(new FlowLayout(FlowLayout.CENTER));
		lcdPnl.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		lcdPnl.setBackground(Color.WHITE);
		// setBorder replaces the etched border set two lines above, so the display shows this
		// rounded border.
		lcdPnl.setBorder(new RoundedBorder(10));

		// Two rows by ten columns; digits are written into it after ten leading spaces, which are
		// trimmed again before parsing.
		lcdtxt = new JTextArea(2, 10);

		lcdtxt.setFont(new Font("Bookman Old style", Font.BOLD, 22));
		lcdtxt.setBackground(Color.WHITE);
		lcdtxt.setForeground(c);
		lcdtxt.setAlignmentX(CENTER_ALIGNMENT);
		lcdtxt.setAlignmentY(CENTER_ALIGNMENT);

		lcdPnl.add(lcdtxt);
		lcdPnl.setVisible(true);
		/* GridLayout for Keypad Panel */
		keypadPnl = new JPanel();
		// Four rows of three with 3-pixel gaps; the twelve buttons added below fill it row by row:
		// 1-2-3, 4-5-6, 7-8-9, then LAST, 0, NEXT.
		keypadPnl.setLayout(new GridLayout(4, 3, 3, 3));
		keypadPnl.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		/**
		 ** creating Buttons and action performs on Buttons
		 */

		numbtn = new JButton("1");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("2");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("3");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("4");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("5");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("6");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("7");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("8");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("9");// creating numerical buttons from 1 to 9
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		// LAST and NEXT are not digits, so actionPerformed sends them as commands instead of
		// typing them into the display.
		numbtn = new JButton("LAST");
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 25));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("0");
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 42));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);

		numbtn = new JButton("NEXT");
		numbtn.setBounds(10, 40, 50, 20);
		numbtn.setBorder(new RoundedBorder(10));
		numbtn.setFont(new Font("Bookman Old Style", Font.BOLD, 25));
		numbtn.addActionListener(this);
		keypadPnl.add(numbtn);
		keypadPnl.setVisible(true);

		// Gridlayout for Command Panel

		cmdPnl = new JPanel();
		// With rows fixed at 2, GridLayout works out the columns from the button count, so these
		// five buttons lay out in two rows of three.
		cmdPnl.setLayout(new GridLayout(2, 3));
		cmdPnl.setBorder(new RoundedBorder(10));

		// Each command button's label is also its action command, and actionPerformed matches
		// these labels ignoring case, so renaming a label changes which branch runs.
		cmdbtn = new JButton("Repeat"); // creating the command buttons
		cmdbtn.setBounds(10, 40, 50, 20);
		cmdbtn.setBorder(new RoundedBorder(10));
		cmdbtn.setFont(new Font("TimesNewRoman", Font.BOLD, 18));
		cmdbtn.addActionListener(this);
		cmdPnl.add(cmdbtn);

		cmdbtn = new JButton("Enter");
		cmdbtn.setBounds(10, 40, 50, 20);
		cmdbtn.setBorder(new RoundedBorder(5));
		cmdbtn.setFont(new Font("TimesNewRoman", Font.BOLD, 18));
		cmdbtn.addActionListener(this);
		cmdPnl.add(cmdbtn);

		cmdbtn = new JButton("Reset");
		cmdbtn.setBounds(10, 40, 50, 20);
		cmdbtn.setBorder(new RoundedBorder(10));
		cmdbtn.setFont(new Font("TimesNewRoman", Font.BOLD, 18));
		cmdbtn.addActionListener(this);
		cmdPnl.add(cmdbtn);

		cmdbtn = new JButton("Exit");
		cmdbtn.setBounds(10, 40, 50, 20);
		cmdbtn.setBorder(new RoundedBorder(10));
		cmdbtn.setFont(new Font("TimesNewRoman", Font.BOLD, 18));
		cmdbtn.addActionListener(this);
		cmdPnl.add(cmdbtn);

		cmdbtn = new JButton("Service");
		cmdbtn.setBounds(10, 40, 50, 20);
		cmdbtn.setBorder(new RoundedBorder(10));
		cmdbtn.setFont(new Font("TimesNewRoman", Font.BOLD, 18));
		cmdbtn.addActionListener(this);
		cmdPnl.add(cmdbtn);

		// setting splitpanes for the display panel and keypad panel to fixed
		// size

		mainPnl = new JPanel();
		mainPnl.setLayout(new BorderLayout());
		mainPnl.setBorder(new BevelBorder(BevelBorder.RAISED));

		// The display sits above the keypad, with a 20-pixel divider placed 375 pixels from the
		// top.
		vpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		vpane.setBorder(border);
		vpane.setDividerSize(20);

		vpane.setDividerLocation(375);
		vpane.setTopComponent(lcdPnl);
		vpane.setBottomComponent(keypadPnl);

		mainPnl.add(vpane, BorderLayout.NORTH);

		mainPnl.add(keypadPnl, BorderLayout.CENTER);
		mainPnl.add(cmdPnl, BorderLayout.SOUTH);

		setLayout(new BorderLayout());

		add(mainPnl, BorderLayout.CENTER);

	}

	/**
	 * Opens the file as an audio stream, loads it into a new Clip and starts it; start returns at
	 * once and playback continues in the background. An unsupported format, a read failure or no
	 * free audio line is printed to standard output and nothing plays.
	 */
	public static void playsound(File sound) {
		AudioInputStream audio;
		try {
			audio = AudioSystem.getAudioInputStream(sound);
			Clip clip = AudioSystem.getClip();
			clip.open(audio);
			clip.start();
		} catch (UnsupportedAudioFileException uae) {
			System.out.println(uae);
		} catch (IOException ioe) {
			System.out.println(ioe);
		} catch (LineUnavailableException lua) {
			System.out.println(lua);
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The action command is the button label, e.g. "7", "NEXT" or "Enter".
		String cmd = ae.getActionCommand();
		// Digits after the first: if the display already holds more than two digits, e.g. "427", a
		// new press of 5 starts a fresh number "          5"; otherwise the digit is appended, so
		// 4 then 2 gives "          42".
		if (cmd.matches("[0-9]+") && clear) {
			if (lcdtxt.getText().trim().length() > 2) {
				lcdtxt.setText("");
				lcdtxt.append("          " + ae.getActionCommand());
			} else {
				lcdtxt.append(ae.getActionCommand());
			}
		} else if (cmd.matches("[0-9]+") && !clear) {
			// First digit since start: any text in the display is replaced by ten spaces and the
			// digit, and clear is set so later digits append.
			if (lcdtxt.getText().equalsIgnoreCase("")) {
				lcdtxt.append("          " + ae.getActionCommand());

			} else {
				lcdtxt.setText("");
				lcdtxt.append("          " + ae.getActionCommand());
			}
			clear = true;
		} else if (cmd.equalsIgnoreCase("NEXT")) {
			try {

				// Sends "@00*", the counter from ServerIPFrame.strCounter, then "*U*000*000$" and
				// CR LF; println then adds its own line separator. A null OpenSocket.out throws
				// NullPointerException, which the catch prints.
				OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
						"*U*000*000$" + "\r\n");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (cmd.equalsIgnoreCase("LAST")) {
			try {

				// Same frame as NEXT with D in place of U.
				OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
						"*D*000*000$" + "\r\n");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (cmd.equalsIgnoreCase("Enter")) {
			if (!lcdtxt.getText().equalsIgnoreCase("")) {
				// The ten leading spaces are trimmed before parsing; e.g. "          42" gives 42,
				// which the next line formats as "042".
				token = Integer.parseInt(lcdtxt.getText().trim());
				// Format token to 001, 002 etc
				String StrToken = String.format("%03d", token);
				try {

					// Sends the entered token with command "!": a counter of "5" and token 42 give
					// "@00*5*!*042*000$" followed by CR LF.
					OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
							"*!*" + StrToken + "*000$" + "\r\n");

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		} else if (cmd.equalsIgnoreCase("Repeat")) {
			try {

				// Uses the token held in OpenSocket.Token, not the display; a non-numeric value
				// throws NumberFormatException, which the catch prints.
				token = Integer.parseInt(OpenSocket.Token);
				// Format token to 001, 002 etc
				String StrToken = String.format("%03d", token);
				if (OpenSocket.Token.equalsIgnoreCase("000")) {
					OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
							"*!*" + StrToken + "*000$" + "\r\n");
				} else {
					OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
							"*!*" + StrToken + "*000$" + "\r\n");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else if (cmd.equalsIgnoreCase("Reset")) {

			// Sends command C with token 000.
			OpenSocket.out.println("@00*" + ServerIPFrame.strCounter +
					"*C*000*000$" + "\r\n");

		} else if (cmd.equalsIgnoreCase("Exit")) {
			// Closes both streams before exiting; each is checked first because either may be
			// null.
			if (OpenSocket.out != null)
				OpenSocket.out.close();
			try {
				if (OpenSocket.in != null)
					OpenSocket.in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Ends the whole JVM, including the timer thread started by TCPConnCheck.
			System.exit(0);
		} else if (cmd.equalsIgnoreCase("Service")) {
			// Opens a new SelectService window on each press.
			new SelectService().setVisible(true);
		}
	}

}
