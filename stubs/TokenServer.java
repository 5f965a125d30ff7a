// Stand-in for the token display device that the keypad talks to over TCP; it is not the device.
// Run with: java stubs/TokenServer.java [port]   (default 1234, listens on 127.0.0.1 only)

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenServer {

	/** Current token of each service, shared by all connections. */
	static final Map<String, Integer> tokens = new TreeMap<>();
	static final Pattern COMMAND = Pattern.compile("@00\\*(\\d\\d)\\*([UD!C])\\*(\\d{3})\\*000\\$");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1234;
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Token display stand-in on 127.0.0.1:" + port);
			while (true) {
				Socket client = server.accept();
				new Thread(() -> serve(client)).start();
			}
		}
	}

	static void serve(Socket client) {
		try (client;
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty())
					continue;
				String reply = answer(line);
				System.out.println(line + " -> " + reply);
				if (reply != null)
					out.println(reply);
			}
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	static synchronized String answer(String line) {
		if (line.equals("Tokens?")) {
			StringBuilder list = new StringBuilder("Tokens");
			tokens.forEach((service, token) -> list.append(String.format(" %s:%03d", service, token)));
			return list.toString();
		}
		Matcher m = COMMAND.matcher(line);
		if (!m.matches())
			return null;
		String service = m.group(1), action = m.group(2);
		int token = tokens.getOrDefault(service, 0);
		switch (action) {
		case "U": token++; break;
		case "D": token = Math.max(0, token - 1); break;
		case "!": token = Integer.parseInt(m.group(3)); break;
		default: token = 0;
		}
		tokens.put(service, token);
		return String.format("@00*%s*%s*%03d*000$", service, action, token);
	}
}
