/*
 * Lets the user change the service counter and server IP while the main keypad window is running,
 * and shows the server's list of waiting tokens. The constructor asks the server for that list
 * through OpenSocket.out, so an OpenSocket must already exist. It then reads the reply that
 * OpenSocket's reader thread leaves in Waiting_tokens. Pressing OK copies the chosen counter into
 * ServerIPFrame.strCounter, retitles ServerIPFrame.myfrm and saves the IP to SoftKeyPad.ini in the
 * user's home directory; the socket itself is not reopened.
 */
package lannedor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.ini4j.Ini;

public class SelectService extends JFrame implements ActionListener{

	JPanel pnldata, pnlcnt, pnlcmd;
	JButton btnok,btncancel,btnexit;
	JComboBox<?> cmbocounter;
	JLabel lblip;
	File file;
	Ini ini;
	
	JLabel lblcounter;
	static Softkey softkey; 

	JTextField txtip, txtport, state, txttoken; 

	StringBuffer inputBuffer;
	private static String [] Counter = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15"};
	public static OpenSocket open;
	public static String serverIP = "192.168.1.101";
	public static int serverPort = 1234;	
	public static String strCounter = null;
	boolean flag = false;

	public SelectService(){

		pnldata = new JPanel();
		pnlcmd = new JPanel();
		pnlcnt = new JPanel();

		btnok = new JButton("OK");
		btnok.setBorder(new RoundedBorder(5));
		btncancel = new JButton("CANCEL");
		btncancel.setBorder(new RoundedBorder(5));
		btnexit = new JButton("EXIT");
		btnexit.setBorder(new RoundedBorder(5));

		btnok.setActionCommand("Ok");
		btncancel.setActionCommand("Cancel");
		btnexit.setActionCommand("Exit");

		btnok.addActionListener(this);
		btncancel.addActionListener(this);
		btnexit.addActionListener(this);

		lblip = new JLabel("Enter Server IP :");
		lblip.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
		pnldata.add(lblip);

		txtip = new JTextField();
		txtip.setBorder(new RoundedBorder(3));
		txtip.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
		txtip.setText(serverIP);
		pnldata.add(txtip);

		lblcounter = new JLabel("Select Service :");
		lblcounter.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
		pnlcnt.add(lblcounter);

		cmbocounter = new JComboBox<>(Counter);
		cmbocounter.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
		pnlcnt.add(cmbocounter);
		pnlcnt.setBorder(new EmptyBorder(15, 0, 0, 0));
		
		txttoken = new JTextField(27);
		txttoken.setBorder(new RoundedBorder(3));
		txttoken.setFont(new Font("TimesNewRoman", Font.BOLD, 14));
		txttoken.setText(wating_tokens());
		pnlcnt.add(txttoken);
		
		pnlcmd.setBorder(new EmptyBorder(20, 0, 0, 0));
		pnlcmd.add(btnok);
		pnlcmd.add(btncancel);
		pnlcmd.add(btnexit);		

		setTitle("Server Configurator");
		setLayout(new java.awt.BorderLayout());
		// DISPOSE_ON_CLOSE closes only this dialog, so the main window and the socket stay alive,
		// unlike ServerIPFrame, which exits the program when closed.
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		setSize(450, 225);

		add(pnldata, java.awt.BorderLayout.NORTH);
		add(pnlcnt, java.awt.BorderLayout.CENTER);
		add(pnlcmd, java.awt.BorderLayout.SOUTH);		

		// Runs after txtip was given the default, so a readable IP entry in the ini file replaces
		// 192.168.1.101. A missing or unreadable file keeps the default and prints a stack trace.
		Read_serverInfo();
	}

	private void Read_serverInfo() {
		try {
			ini = new Ini(new File(System.getProperty("user.home") + "/SoftKeyPad.ini"));
			txtip.setText(ini.get("Server", "IP"));
		} catch (org.ini4j.InvalidFileFormatException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}		
	}

	/**
	 * Sends the query, then blocks the calling thread (the event thread during construction) for
	 * 250 ms before returning whatever Waiting_tokens holds. If the reply comes later, this
	 * returns the previous non-token reply, or null if none has arrived yet. Lines of exactly 17
	 * characters are taken as a token by the reader thread and never land here.
	 */
	private String wating_tokens(){
		OpenSocket.out.println( "Tokens?"+"\r\n");
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
		return OpenSocket.Waiting_tokens;
	}

	public void actionPerformed(ActionEvent e) {		
		if("Ok".equals(e.getActionCommand())){
			// Only this class's own serverIP changes here; OpenSocket connects with
			// ServerIPFrame.serverIP.
			serverIP =txtip.getText().trim();			
			ServerIPFrame.strCounter = cmbocounter.getSelectedItem().toString();
			ServerIPFrame.myfrm.setTitle("SERVICE: "+ServerIPFrame.strCounter);		
			// The counter and window title are applied before this check, and the dialog hides at
			// the end whether or not an IP was entered.
			if(serverIP.equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(this, "Enter Server IP");			
			else try {
				file = new File(System.getProperty("user.home") + "/SoftKeyPad.ini");	
				// Only a newly created SoftKeyPad.ini replaces ini. If the file already exists,
				// store() writes to the file loaded in Read_serverInfo.
				if(file.createNewFile()){					
					ini = new Ini(file);
				}	
				ini.put("Server", "IP", txtip.getText().trim());
				ini.store();		
			} catch (org.ini4j.InvalidFileFormatException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			this.setVisible(false);					
		}else if("Cancel".equals(e.getActionCommand())){
			this.setVisible(false);			
		}else if("Exit".equals(e.getActionCommand())){
			System.exit(0);
		}		
	}//actionPerformed
}
