/*
 * Runs a background timer that checks the shared OpenSocket output stream; when that stream is
 * missing or has recorded an error, it closes both streams and constructs a new OpenSocket on
 * ServerIPFrame.serverPort.
 */
package lannedor;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TCPConnCheck {

    private Timer timer;

    public TCPConnCheck(int seconds) {
        timer = new Timer();
        // The first check runs after 500 ms, then one runs every seconds × 1000 ms; a zero or
        // negative seconds value makes scheduleAtFixedRate throw IllegalArgumentException.
        timer.scheduleAtFixedRate(new RemindTask(), 500, seconds * 1000);
    }

    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // checkError flushes the stream and reports whether any write has failed; a healthy
            // stream ends the check.
            if (OpenSocket.out != null && !OpenSocket.out.checkError()) {
                return;
            }
            // Only a missing connection or one whose writes failed is closed and reopened on port 1234.
            if (OpenSocket.out != null) {
                OpenSocket.out.close();
            }
            if (OpenSocket.in != null) {
                try {
                    OpenSocket.in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // A failed reconnect is printed and tried again on the next tick.
                new OpenSocket(ServerIPFrame.serverPort);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
