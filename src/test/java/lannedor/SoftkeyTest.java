/*
 * Drives the keypad's buttons against a loopback server for service 07, checking the commands it
 * sends, shaped @00*service*action*number*000$, and how it shows or stores the lines sent back.
 */
package lannedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SoftkeyTest {

	private KeypadServer keypad;

	/**
	 * A fresh temporary home, configurator and connection for each test; tearDown closes them
	 * again.
	 */
	@Before
	public void setUp() throws Exception {
		keypad = new KeypadServer("07");
	}

	@After
	public void tearDown() throws Exception {
		keypad.close();
	}

	private String display() {
		return Softkey.lcdtxt.getText().trim();
	}

	@Test
	public void digitsShowAtMostThree() throws Exception {
		keypad.press("1");
		keypad.press("2");
		keypad.press("3");
		assertEquals("123", display());
		keypad.press("4");
		assertEquals("4", display());
	}

	@Test
	public void nextCountsUpLastCountsDown() throws Exception {
		keypad.press("NEXT");
		assertEquals("@00*07*U*000*000$", keypad.received());
		keypad.press("LAST");
		assertEquals("@00*07*D*000*000$", keypad.received());
	}

	@Test
	public void enterCallsTypedNumberAndEmptyDisplaySendsNothing() throws Exception {
		// The first Enter, on an empty display, sends nothing: the first line received is the
		// later call, with 42 padded to 042.
		keypad.press("Enter");
		keypad.press("4");
		keypad.press("2");
		keypad.press("Enter");
		assertEquals("@00*07*!*042*000$", keypad.received());
	}

	@Test
	public void repeatCallsLastReportedToken() throws Exception {
		// A reply in command format makes its number the current token, which Repeat then calls
		// with the ! action.
		keypad.out.println("@00*07*U*005*000$");
		TestSupport.waitFor("token 005", () -> "005".equals(OpenSocket.Token));
		keypad.press("Repeat");
		assertEquals("@00*07*!*005*000$", keypad.received());
	}

	@Test
	public void resetClearsService() throws Exception {
		keypad.press("Reset");
		assertEquals("@00*07*C*000*000$", keypad.received());
	}

	@Test
	public void tokenReplyIsShownOtherReplyIsKeptAsWaiting() throws Exception {
		keypad.out.println("@00*07*!*012*000$");
		// Compared untrimmed, since the shown token keeps its two leading spaces.
		TestSupport.waitFor("the token shown", () -> Softkey.lcdtxt.getText().equals("  TokenNO:012"));
		keypad.out.println("Tokens 07:012 09:003");
		TestSupport.waitFor("waiting tokens", () -> "Tokens 07:012 09:003".equals(OpenSocket.Waiting_tokens));
		// A line not in command format is stored as waiting tokens and leaves the display
		// unchanged.
		assertEquals("  TokenNO:012", Softkey.lcdtxt.getText());
	}

	@Test
	public void exitClosesConnectionAndEnds() throws Exception {
		assertEquals(0, TestSupport.exitStatus(() -> TestSupport.button(ServerIPFrame.myfrm, "Exit").doClick()));
		// Null means the keypad closed its end of the connection, since the exit itself was
		// intercepted.
		assertNull(keypad.in.readLine());
	}

	@Test
	public void serviceDialogShowsWaitingTokensAndChangesService() throws Exception {
		// Posted with invokeLater so this thread is free to answer the Tokens? query while the
		// click is still running.
		SwingUtilities.invokeLater(() -> TestSupport.button(ServerIPFrame.myfrm, "Service").doClick());
		assertEquals("Tokens?", keypad.received());
		keypad.out.println("Tokens 07:003");
		SelectService dialog = TestSupport.shown(SelectService.class);
		assertEquals("Tokens 07:003", dialog.txttoken.getText());
		TestSupport.onEdt(() -> {
			dialog.cmbocounter.setSelectedItem("09");
			dialog.btnok.doClick();
		});
		assertFalse(dialog.isVisible());
		assertEquals("SERVICE: 09", ServerIPFrame.myfrm.getTitle());
		assertEquals("127.0.0.1", TestSupport.savedIp());
		keypad.press("NEXT");
		assertEquals("@00*09*U*000*000$", keypad.received());
	}
}
