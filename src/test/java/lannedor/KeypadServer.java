package lannedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A loopback server standing for the token display, with the keypad opened against it as the
 * program does: Server Configurator, IP 127.0.0.1, a service, OK.
 */
class KeypadServer implements AutoCloseable {

	final ServerSocket server;
	final ServerIPFrame frame;
	Socket client;
	BufferedReader in;
	PrintWriter out;

	KeypadServer(String service) throws Exception {
		TestSupport.tempHome();
		SoftkeyMain.CheckIniFile();
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		server.setSoTimeout(5000);
		ServerIPFrame.serverPort = server.getLocalPort();
		frame = TestSupport.onEdt(ServerIPFrame::new);
		TestSupport.onEdt(() -> {
			frame.txtip.setText("127.0.0.1");
			frame.cmbocounter.setSelectedItem(service);
			frame.btnok.doClick();
		});
		accept();
	}

	void accept() throws IOException {
		client = server.accept();
		client.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		out = new PrintWriter(client.getOutputStream(), true);
	}

	/** The next command the keypad sent, empty lines skipped. */
	String received() throws IOException {
		String line;
		do {
			line = in.readLine();
		} while (line != null && line.isEmpty());
		return line;
	}

	void press(String button) throws Exception {
		TestSupport.onEdt(() -> TestSupport.button(ServerIPFrame.myfrm, button).doClick());
	}

	@Override
	public void close() throws Exception {
		if (OpenSocket.out != null)
			OpenSocket.out.close();
		if (OpenSocket.in != null)
			OpenSocket.in.close();
		client.close();
		server.close();
		TestSupport.disposeWindows();
	}
}
