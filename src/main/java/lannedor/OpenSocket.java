package lannedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public class OpenSocket {
	/**
	 * 1. Constructor for the class which reads the server IP & port and creates the
	 * socket
	 * 2. This will create the input & output stream from & to the SERVER
	 * 3. Will process the received msg(s) from server through readServerThread
	 */

	private Socket clientSocket = null;
	public static PrintWriter out = null;
	public static BufferedReader in = null;
	public static String retFromserver = null; //received message
	public static String Token = "000";	
	public static String Waiting = "000";	
	public static String Waiting_tokens;	

	/** Constructor - Connect to server and create Socket to server */
	public OpenSocket(int port) throws IOException{
		// Address and port come from ServerIPFrame's static fields, so those must be set before
		// this runs.
		InetAddress serverAddr = InetAddress.getByName(ServerIPFrame.serverIP);		
		clientSocket = new Socket(serverAddr, ServerIPFrame.serverPort);		
		// Autoflush is on, so each println reaches the server at once.
		out = new PrintWriter(new OutputStreamWriter(clientSocket.getOutputStream()),true);
		in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
		// Started only after in and out are assigned, because the thread reads from in straight
		// away.
		new Thread(new readServerThread()).start();
	}

	/** Timer task that runs a TCP connection check */
	class RemindTask extends TimerTask{
		public void run(){					
			if(out.checkError()){
				new TCPConnCheck(1);
			}               			
		}//timer task.
	}//Remind Task


	class readServerThread  implements Runnable{
		byte data[] = { 32, 32, 32, 32, 32, 32 ,32 ,32};
		public void run() {
			try {		
				while((retFromserver = in.readLine()) != null){
					retFromserver = retFromserver.trim();		

					if( retFromserver.length() == 0)
						continue;

					else if(retFromserver.length() == 17){
						retFromserver.getBytes(9, 12, data, 0);						
						Token = convertToHexString(data);	
						// A space has low nibble 0, so the five padding bytes add zeros: "042"
						// becomes "04200000", and the first three digits give "042".
						Token = Token.substring(0, 3).trim();		
						SwingUtilities.invokeLater(() -> Softkey.lcdtxt.setText("  TokenNO:"+Token));
					}else{
						Waiting_tokens = retFromserver;
					}
				}// while
			} catch (IOException e) { System.out.println(e); }
		}

		public String convertToHexString(byte [] data) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// only the low nibble of each byte is used
				int halfbyte = data[i] & 0x0F;       		
				int two_halfs = 1;
				// Runs once per byte; nibbles 10 to 15 add nothing.
				do {
					if ((0 <= halfbyte) && (halfbyte <= 9))
						buf.append(halfbyte);                	
				} while(two_halfs++ < 1);               	
			}                
			return buf.toString().trim();
		}

	}//readServerThread class


}//OpenSocket
