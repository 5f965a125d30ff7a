/*
 * Tests the server configurator: OK with an address saves it to the ini file and opens the keypad
 * connected to a loopback server, while a blank address keeps the configurator open, shows a
 * prompt and leaves the default address saved.
 */
package lannedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ServerIPFrameTest {

	@Test
	public void okSavesIpAndOpensConnectedKeypad() throws Exception {
		try (KeypadServer keypad = new KeypadServer("07")) {
			assertFalse(keypad.frame.isVisible());
			assertTrue(ServerIPFrame.myfrm.isVisible());
			assertEquals("SERVICE: 07", ServerIPFrame.myfrm.getTitle());
			assertEquals("127.0.0.1", TestSupport.savedIp());
			assertEquals("127.0.0.1", TestSupport.onEdt(() -> new ServerIPFrame().txtip.getText()));
		}
	}

	@Test
	public void emptyIpKeepsConfiguratorOpenCancelHidesExitEnds() throws Exception {
		TestSupport.tempHome();
		SoftkeyMain.CheckIniFile();
		// Cleared so that the null check below shows the blank address opened no keypad, instead
		// of seeing one left by an earlier test.
		ServerIPFrame.myfrm = null;
		ServerIPFrame frame = TestSupport.onEdt(ServerIPFrame::new);
		TestSupport.onEdt(() -> {
			frame.setVisible(true);
			frame.txtip.setText(" ");
		});
		// Posted with invokeLater so this thread can find and dismiss the prompt while the click
		// is still running; get then waits up to five seconds for the click to finish.
		FutureTask<Void> ok = new FutureTask<>(() -> frame.btnok.doClick(), null);
		SwingUtilities.invokeLater(ok);
		JDialog dialog = TestSupport.shown(JDialog.class);
		assertEquals("Enter Server IP", ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		TestSupport.onEdt(dialog::dispose);
		ok.get(5, TimeUnit.SECONDS);
		assertTrue(frame.isVisible());
		assertNull(ServerIPFrame.myfrm);
		// Still the default written by CheckIniFile, so the blank address was not saved.
		assertEquals("192.168.4.1", TestSupport.savedIp());

		TestSupport.onEdt(() -> frame.btncancel.doClick());
		assertFalse(frame.isVisible());
		assertEquals(0, TestSupport.exitStatus(() -> frame.btnexit.doClick()));
		TestSupport.disposeWindows();
	}
}
