/*
 * Startup dialog that collects the server IP and service counter, then opens the main keypad
 * window and the server connection. Read_serverInfo fills in the IP from SoftKeyPad.ini in the
 * user's home directory. On OK the IP is saved back to that file and the dialog hides. A Softkey
 * panel is then placed in the new static frame myfrm, titled with the counter, and OpenSocket
 * connects last. Other classes share its static fields: OpenSocket reads serverIP and serverPort,
 * and SelectService rewrites strCounter and myfrm's title.
 */
package lannedor;

import java.awt.FlowLayout;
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

import org.ini4j.Ini;

public class ServerIPFrame extends JFrame implements ActionListener{

	JPanel pnldata, pnlcnt, pnlcmd;
	JButton btnok,btncancel,btnexit;
	JComboBox<?> cmbocounter;
	JLabel lblip;
	File file;
	Ini ini;
	JLabel lblcounter;
	JTextField state, txtip, txtport; 
	StringBuffer inputBuffer;
	private static String [] Counter = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15"};
	public static JFrame myfrm;
	public static OpenSocket open;
	public static String serverIP = "192.168.1.101";
	public static int serverPort = 1234;	
	public static String strCounter = null;
	private static Softkey softkey; 
	boolean flag = false;

	public ServerIPFrame(){
		pnldata = new JPanel();
		pnldata.setLayout(new FlowLayout());
		pnlcmd = new JPanel();
		pnlcmd.setLayout(new FlowLayout());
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
		
		txtip = new JTextField(15);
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

		pnlcmd.add(btnok);
		pnlcmd.add(btncancel);
		pnlcmd.add(btnexit);		

		setTitle("Server Configurator");
		setLayout(new java.awt.BorderLayout());
		// Closing this dialog before pressing OK ends the program.
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setSize(450, 200);

		add(pnldata, java.awt.BorderLayout.NORTH);
		add(pnlcnt, java.awt.BorderLayout.CENTER);
		add(pnlcmd, java.awt.BorderLayout.SOUTH);
		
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

	public void actionPerformed(ActionEvent e) {
		if("Ok".equals(e.getActionCommand())){
			serverIP =txtip.getText().trim();
			strCounter = cmbocounter.getSelectedItem().toString();

			// An empty IP only shows a message and keeps the dialog open for another try; nothing
			// is saved or started.
			if(serverIP.equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(this, "Enter Server IP");
			else {
				try {
					file = new File(System.getProperty("user.home") + "/SoftKeyPad.ini");	
					// Only a newly created SoftKeyPad.ini replaces ini. Otherwise store() writes to
					// the file loaded in Read_serverInfo.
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

				// main form start
				softkey = new Softkey();
				// The window is built before the socket opens, so it already exists when the
				// reader thread writes a token to Softkey.lcdtxt.
				myfrm = new JFrame();	
				myfrm.setTitle("SERVICE: "+strCounter);
				myfrm.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );    	 
				myfrm.setContentPane( softkey );  	
				myfrm.setSize(325, 625);
				myfrm.setVisible(true);

				try {
					// OpenSocket reads ServerIPFrame.serverIP and serverPort itself rather than
					// the port argument. If connecting fails, only a stack trace is printed: the
					// keypad window stays open and OpenSocket.out remains null. Code that sends
					// through it, such as SelectService's token query, then has no stream to use.
					open = new OpenSocket(serverPort);				
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}else if("Cancel".equals(e.getActionCommand())){
			this.setVisible(false);			
		}else if("Exit".equals(e.getActionCommand())){
			System.exit(0);
		}		
	}//actionPerformed
}
