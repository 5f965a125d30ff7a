/*
 * Checks that startup writes default server settings only when the ini file is missing, leaves an
 * existing file byte for byte unchanged even when it lacks PORT, and opens the configurator
 * showing the saved address.
 */
package lannedor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.ini4j.Ini;
import org.junit.After;
import org.junit.Test;

public class SoftkeyMainTest {

	/**
	 * main opens a window, which is disposed so later tests don't find it.
	 */
	@After
	public void tearDown() throws Exception {
		TestSupport.disposeWindows();
	}

	@Test
	public void startWritesDefaultsOnlyWhenAbsentThenShowsConfigurator() throws Exception {
		File ini = new File(TestSupport.tempHome(), "SoftKeyPad.ini");
		SoftkeyMain.CheckIniFile();
		Ini written = new Ini(ini);
		assertEquals("192.168.4.1", written.get("Server", "IP"));
		assertEquals("1234", written.get("Server", "PORT"));

		Files.writeString(ini.toPath(), "[Server]\nIP = 10.1.2.3\n");
		SoftkeyMain.main(new String[0]);
		assertEquals("[Server]\nIP = 10.1.2.3\n", Files.readString(ini.toPath()));
		ServerIPFrame frame = TestSupport.shown(ServerIPFrame.class);
		assertEquals("Server Configurator", frame.getTitle());
		assertEquals("10.1.2.3", frame.txtip.getText());
	}
}
