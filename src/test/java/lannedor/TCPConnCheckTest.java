package lannedor;

import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.Test;

public class TCPConnCheckTest {

	@Test
	public void eachPeriodClosesConnectionAndOpensNewOne() throws Exception {
		try (KeypadServer keypad = new KeypadServer("07")) {
			TCPConnCheck check = new TCPConnCheck(1);
			try {
				assertNull(keypad.in.readLine());
				keypad.accept();
			} finally {
				Field timer = TCPConnCheck.class.getDeclaredField("timer");
				timer.setAccessible(true);
				((Timer) timer.get(check)).cancel();
			}
		}
	}
}
