/*
 * Creates a settings file with default server values on first run, then shows a ServerIPFrame on
 * the Swing event dispatch thread.
 */
package lannedor;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

public class SoftkeyMain {

    public static void main(final String[] args) {
        // Runs on the main thread, before the frame is queued.
        CheckIniFile();
        // Run GUI Creation Code from Event Dispatch Thread
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ServerIPFrame frame = new ServerIPFrame();
                frame.setVisible(true);
            }
        });
    }

    public static void CheckIniFile() {
        try {
            File file = new File(System.getProperty("user.home") +
                    "/SoftKeyPad.ini");
            // createNewFile returns true only when the file did not exist and was just created, so
            // the Server IP and PORT defaults are written once and an existing file is never
            // overwritten.
            if (file.createNewFile()) {
                Ini ini = new Ini(file);
                ini.put("Server", "IP", "192.168.4.1");
                ini.put("Server", "PORT", "1234");
                // Writes the two entries back to the same file.
                ini.store();
            }
        } catch (InvalidFileFormatException e1) {
            // Failures are printed and startup goes on.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }
}
