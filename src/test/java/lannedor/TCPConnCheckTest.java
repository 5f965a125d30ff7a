/*
 * Checks that the connection check keeps a working connection and, after the server drops it, a
 * new connection is made so later commands arrive on it.
 */
package lannedor;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.Test;

public class TCPConnCheckTest {

	@Test
	public void keepsWorkingConnectionReplacesFailedOne() throws Exception {
		try (KeypadServer keypad = new KeypadServer("07")) {
			TCPConnCheck check = new TCPConnCheck(1);
			try {
				Thread.sleep(1700);
				keypad.press("NEXT");
				assertEquals("@00*07*U*000*000$", keypad.received());
				keypad.client.close();
				keypad.press("NEXT");
				Thread.sleep(200);
				keypad.press("NEXT");
				keypad.accept();
				keypad.press("LAST");
				assertEquals("@00*07*D*000*000$", keypad.received());
			} finally {
				// The check's timer is stopped through reflection so it doesn't keep running after
				// the test.
				Field timer = TCPConnCheck.class.getDeclaredField("timer");
				timer.setAccessible(true);
				((Timer) timer.get(check)).cancel();
			}
		}
	}
}
