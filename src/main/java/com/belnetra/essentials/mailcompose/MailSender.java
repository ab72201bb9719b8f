/*
 * Sends mail over SMTP, or checks SMTP settings, on a background thread, then reports the outcome
 * on a Handler. Setters fill the outer fields, and sendMail or verifyMailConfigSettings starts a
 * MailSenderThread that reads those fields directly, so every setter must be called first. The
 * thread connects over a plain or TLS socket, greets, may upgrade with STARTTLS, may log in with
 * AUTH LOGIN and sends MAIL FROM. In send mode it goes on with RCPT TO, DATA (plain text, or
 * multipart MIME with base64 attachments) and QUIT. The final SMTP_SENDMAIL_STATUS becomes a
 * localized message that is shown as a Toast or passed to the IMailSenderEvents listener.
 */
package com.belnetra.essentials.mailcompose;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import com.belnetra.essentials.CustomControls.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MailSender
{
	/**
	 * Read timeout in milliseconds; each MailSenderThread copies it when constructed, so a change
	 * only affects threads created afterwards.
	 */
	public static int SMTP_READ_TIMEOUT_INERVAL = 10000;//ie 10 secs

	private String mMailServerName;
	private Context mContext;
	private String mSubject;
	private String mMailData;
	private String mSenderMailAddr;
	private String[] mRecepientAddrs;
	private String[] mCCAddrs;

	private IMailSenderEvents mObjMailSenderEvents = null;
	/**
	 * With SSL enabled, the port also picks the TLS mode: 465 means TLS from the moment of
	 * connecting, and any other port means a STARTTLS upgrade after the greeting.
	 */
	private int mPort = 25;//default port
	/**
	 * Written by the worker thread; after STARTTLS it is replaced by the TLS wrapper, and run
	 * closes whatever socket it holds when the operation ends.
	 */
	private Socket mSMTPClientSock;
	private Thread mySMTPCommThread = null;

	private boolean mRequireAuthentication = false;
	private boolean mEnableSSL = false;

	private String mUsername;
	private String mPassword;

	/**
	 * Attachments are sent in the order added, and only the last one is followed by the closing
	 * MIME boundary.
	 */
	private ArrayList<String> mAttachedFilePaths = new ArrayList<String>();


	/**
	 * A full send ends in SMTP_TRANSACTION_SUCCESSFUL on success; the connect-to-MAIL FROM phase
	 * alone ends in SMTP_CONFIG_VERIFICATION_SUCCESSFULL on success. run turns each value into a
	 * message.
	 */
	public static enum SMTP_SENDMAIL_STATUS
	{
		SMTP_TRANSACTION_SUCCESSFUL,
		SMTP_CONNECTION_FAILED,
		SMTP_GREETING_FAILED,
		SMTP_STARTTLS_FAILED,
		SMTP_USER_AUTH_FAILED,
		SMTP_UNABLE_LOGIN,
		SMTP_INVALID_MAIL_SENDER,
		SMTP_INVALID_RECIPIENTS,
		SMTP_START_DATA_FAILED,
		SMTP_SEND_ATTCH_FAILED,
		SMTP_SEND_MAILBODY_FAILED,
		SMTP_QUIT_SESSION_FAILURE,
		SMTP_UNKNOWN_ERROR,
		SMTP_CONFIG_VERIFICATION_SUCCESSFULL,
		SMTP_CONFIG_SETTINGS_INVALID
	};

	/**
	 * The Context is used to look up message strings and to show Toasts.
	 */
	public MailSender(String smtpServerName,int port,Context ctx)
	{
		mMailServerName = smtpServerName;
		mPort = port;
		mContext = ctx;
	}
	/**
	 * If no listener is set, results are shown as a Toast instead.
	 */
	void setMailSenderEventListener(IMailSenderEvents objMailSenderEvents)
	{
		mObjMailSenderEvents = objMailSenderEvents;
	}
	public void setMailSubject(String subject)
	{
		mSubject = subject;
	}
	public void setMailData(String data)
	{
		mMailData = data;
	}
	public void setSenderMailAddress(String senderMailAddr)
	{
		mSenderMailAddr = senderMailAddr;
	}
	public void setCCAddress(String[] ccAddress)
	{
		mCCAddrs = ccAddress;
	}
	public void setRecepientAddr(String[] recepientAddr)
	{
		mRecepientAddrs = recepientAddr;
	}
	/**
	 * Only read when authentication is enabled; a null user name or password then throws inside
	 * startSendMailHeader, which reports SMTP_CONFIG_SETTINGS_INVALID.
	 */
	public void setUserCredentials(String userName,String password)
	{
		mUsername = userName;
		mPassword = password;
	}
	public void enableAuthentication(boolean bEnableAuthentication)
	{
		mRequireAuthentication = bEnableAuthentication;
	}
	public void enableSSL(boolean bEnableSSL)
	{
		mEnableSSL = bEnableSSL;
	}

	/**
	 * Returns at once; the outcome arrives later through the Handler.
	 */
	public void sendMail()
	{
		//Perform sending mail action asynchronously
		MailSenderThread objMailSenderThread = new MailSenderThread(0);//0-->for Sendmail mode
		mySMTPCommThread  = new Thread(objMailSenderThread);
		mySMTPCommThread.start();
	}
	/**
	 * Verification runs the connection, greeting, TLS, login and MAIL FROM steps but names no
	 * recipient and sends no DATA.
	 */
	public void verifyMailConfigSettings()
	{
		//Perform verification Mail Config action asynchronously
		MailSenderThread objMailSenderThread = new MailSenderThread(1);//1-->for Verification mode-->no actual mail sending.
		mySMTPCommThread  = new Thread(objMailSenderThread);
		mySMTPCommThread.start();
	}

	/**
	 * The name shown to recipients is the part of the path after its last '/'.
	 */
	public void addAttachment(String filePath)
	{
		mAttachedFilePaths.add(filePath);
	}

	public class MailSenderThread implements Runnable
	{
		private static final int BUF_LEN=2048;
		/**
		 * Shared reply buffer; every reply is decoded from all 2048 bytes, but only its leading
		 * status code is compared.
		 */
		byte buff[] =new byte[BUF_LEN];
		DataInputStream sockStreamIn;
		DataOutputStream sockStreamOut=null;
		private int mReasonCode=0;//0-->send mail, 1-->verify mail config
		private int SOCKET_TIMEOUT=SMTP_READ_TIMEOUT_INERVAL;
		/**
		 * Separates the MIME parts, so this text must not appear inside the body or the
		 * attachments.
		 */
		private String strBoundary = "AAAsss123456789__qwertzxcvb";
		SMTP_SENDMAIL_STATUS mMailSenderStatus = SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;;
		/**
		 * Created while the thread object is constructed, so on the thread that calls sendMail;
		 * that thread needs a Looper, and the result callbacks run on it.
		 */
		private Handler mHandler = new Handler();

		MailSenderThread(int reasonCode)
		{
			mReasonCode = reasonCode;
		}
		/**
		 * Commands go on the wire as US-ASCII bytes; as with the other helpers, 0 means success
		 * and 1 means failure.
		 */
		public int doSMTPTransaction(String szMsgString,String szExpRetVal)
		{
			byte [] sendMsg = null;

			try
			{
				sendMsg = szMsgString.getBytes("US-ASCII");
			} catch (UnsupportedEncodingException e)
			{
				return 1;
			}
			return  doSMTPTransaction(sendMsg,szExpRetVal);
		}


		/**
		 * Writes the command, reads a single chunk of reply and checks its prefix. For example,
		 * "250-mail.example.com" passes a check for "250". The last byte read, usually '\n', is
		 * overwritten with 0, which does not affect the prefix check.
		 */
		private int doSMTPTransaction(byte[] cmdBytes,String szExpRetVal)
		{
			try
			{
				sockStreamOut.write(cmdBytes);
				int rc = sockStreamIn.read(buff, 0,BUF_LEN);
				if (rc <= 0 )
					return ( 1 );
				buff[rc-1] = 0 ;
				String strTmp = new String(buff, "US-ASCII");
				if (!strTmp.startsWith(szExpRetVal))
				{
					return ( 1 );
				}
			} catch(IOException e)
			{
				return 1;
			}
			return 0;
		}


		/**
		 * Writes without waiting for a reply. Base64.CRLF wraps the encoded text into lines ended
		 * by CRLF, as mail bodies require.
		 */
		private int sendData (byte[] mailCmd, boolean encodeTo64)
		{
			try
			{
				if ( encodeTo64 )
				{

					byte[] encodedBytes = Base64.encode(mailCmd, 0,mailCmd.length,Base64.CRLF);
					sockStreamOut.write( encodedBytes );
				}
				else
					sockStreamOut.write( mailCmd );
			}  catch(IOException e)
			{
				return 1;
			}
			return( 0 );
		}

		/**
		 * Reads a reply without sending anything first, which is needed after the end-of-data
		 * marker has already been written by sendData.
		 */
		private int recvResponse ( String rc )
		{
			byte readBuff[] = new byte [1024];
			try {
				int tokenLen = sockStreamIn.read( readBuff, 0,1024 );
				if (tokenLen <= 0 )
					return( 1 );
				readBuff[tokenLen-1] = 0;
				String respString = new String(readBuff, "US-ASCII");
				if ( !respString.startsWith(rc))
				{
					return( 1 );
				}
			} catch (IOException e) {
				return 1;
			}
			return( 0 );
		}
		// the handshake then fails unless the server's certificate is for mMailServerName; Android
		// before 7.0 lacks that setting, so there the handshake's session is checked instead
		private void checkServerName(SSLSocket sslSock) throws IOException
		{
			// On older Android, getSession() runs the handshake if it has not run yet, and the
			// default verifier then compares mMailServerName with the peer certificate.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(mMailServerName, sslSock.getSession()))
					throw new SSLPeerUnverifiedException(mMailServerName);
				return;
			}
			SSLParameters params = sslSock.getSSLParameters();
			// Must be set before startHandshake, so callers invoke this method before starting the
			// handshake.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			sslSock.setSSLParameters(params);
		}
		/**
		 * Runs every step up to MAIL FROM and leaves the session open for recipients. Any
		 * exception, including an unknown host or a read timeout, becomes
		 * SMTP_CONFIG_SETTINGS_INVALID.
		 */
		private SMTP_SENDMAIL_STATUS startSendMailHeader()
		{
			int retVal = 0;
			String message = "";

			try
			{
				InetAddress host = InetAddress.getByName(mMailServerName);

				// Implicit TLS: the handshake completes before the server's 220 greeting is read.
				if ( mEnableSSL && (mPort == 465))
				{
					SocketFactory factory = SSLSocketFactory.getDefault();
					mSMTPClientSock = factory.createSocket(mMailServerName, mPort);
					checkServerName((SSLSocket)mSMTPClientSock);
					// A failed handshake, including a name mismatch on newer Android, ends the
					// attempt with SMTP_CONFIG_SETTINGS_INVALID.
					try {
						((SSLSocket)mSMTPClientSock).startHandshake();
					}catch(Exception e)
					{
						Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
						return SMTP_SENDMAIL_STATUS.SMTP_CONFIG_SETTINGS_INVALID;
					}

				}
				else
				{
					mSMTPClientSock = new Socket(host, mPort);
				}
				// If the server stays silent, a read throws after SOCKET_TIMEOUT milliseconds, and
				// the catch below turns that into SMTP_CONFIG_SETTINGS_INVALID.
				mSMTPClientSock.setSoTimeout( SOCKET_TIMEOUT);
				sockStreamIn = new DataInputStream( mSMTPClientSock.getInputStream());
				sockStreamOut = new DataOutputStream( mSMTPClientSock.getOutputStream());
				// The server speaks first; its greeting must start with 220 before any command is
				// sent.
				int tokenLen = sockStreamIn.read( buff, 0, BUF_LEN);
				buff[tokenLen] = 0;
				message = new String(buff, "US-ASCII");
				if (!message.startsWith("220") )
				{
					return SMTP_SENDMAIL_STATUS.SMTP_CONNECTION_FAILED;
				}
				//Copy the IP address
				String srtipAddr[] = mSMTPClientSock.getLocalSocketAddress().toString().split("/");
				String IP = srtipAddr[1].split(":")[0];

				retVal = 0;

				//Greetings
				retVal = doSMTPTransaction( "ehlo " + InetAddress.getLocalHost().getHostName() + "\r\n", "250" );
				if ( retVal > 0 )
				{
					retVal = doSMTPTransaction( "helo " + InetAddress.getLocalHost().getHostName() + "\r\n", "250" );
					if ( retVal > 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_GREETING_FAILED;
				}
				if (mEnableSSL && (mPort != 465))
				{
					retVal = doSMTPTransaction( "STARTTLS\r\n", "220" );
					if ( retVal > 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_STARTTLS_FAILED;

					SSLContext context = SSLContext.getDefault();
					SSLSocketFactory socketFactory = context.getSocketFactory();
					// Wraps the connected plain socket; with autoClose true, closing the TLS
					// socket also closes the one underneath.
					mSMTPClientSock = socketFactory.createSocket(mSMTPClientSock,
							mMailServerName,
							mSMTPClientSock.getPort(),
							true);
					checkServerName((SSLSocket)mSMTPClientSock);

					((SSLSocket)mSMTPClientSock).startHandshake();

					// The old streams belong to the plain socket, so they are replaced; after
					// this, every command travels encrypted.
					sockStreamIn = new DataInputStream(mSMTPClientSock.getInputStream());
					sockStreamOut = new DataOutputStream(mSMTPClientSock.getOutputStream());

					// the server forgets the greeting with STARTTLS (RFC 3207): greet again
					retVal = doSMTPTransaction( "ehlo " + InetAddress.getLocalHost().getHostName() + "\r\n", "250" );
					if ( retVal > 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_GREETING_FAILED;
				}

				// In AUTH LOGIN the server answers 334 to ask for the user name and again for the
				// password, then 235 on success. Each value is base64 without line breaks,
				// followed by CRLF, e.g. "user" becomes "dXNlcg==" plus CRLF, 10 bytes.
				if ( mRequireAuthentication )
				{
					String cmd = "AUTH LOGIN\r\n";
					retVal = doSMTPTransaction( cmd, "334" );
					if ( retVal != 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_UNABLE_LOGIN;

					byte[] muser = mUsername.getBytes("US-ASCII");
					byte[] encMuser = Base64.encode(muser, 0,muser.length,Base64.NO_WRAP);
					byte[] sendMuser = (new byte[encMuser.length+2]);
					System.arraycopy(encMuser, 0, sendMuser, 0, encMuser.length);
					sendMuser[encMuser.length ] = '\r';
					sendMuser[encMuser.length+1] = '\n';
					retVal = doSMTPTransaction( sendMuser, "334" );

					if ( retVal != 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_USER_AUTH_FAILED;

					byte[] mpwd = mPassword.getBytes("US-ASCII");
					byte[] encMpwd = Base64.encode(mpwd, 0,mpwd.length,Base64.NO_WRAP);
					byte[] sendMpwd = ( new byte[ encMpwd.length + 2  ] );
					System.arraycopy(encMpwd, 0, sendMpwd, 0, encMpwd.length);
					sendMpwd[encMpwd.length ] = '\r';
					sendMpwd[encMpwd.length+1] = '\n';
					retVal = doSMTPTransaction( sendMpwd, "235" );
					if ( retVal != 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_USER_AUTH_FAILED;
				}
				//Sender
				retVal = doSMTPTransaction( "MAIL FROM: " + "<"+mSenderMailAddr+">" + "\r\n", "250" );
				if ( retVal != 0 )
					return SMTP_SENDMAIL_STATUS.SMTP_INVALID_MAIL_SENDER;

			} catch(Exception e)
			{
				return SMTP_SENDMAIL_STATUS.SMTP_CONFIG_SETTINGS_INVALID;
			}

			return SMTP_SENDMAIL_STATUS.SMTP_CONFIG_VERIFICATION_SUCCESSFULL;
		}

		/**
		 * Runs the same setup phase, then ends the session with QUIT, which must be answered with
		 * 221; on success it reports SMTP_TRANSACTION_SUCCESSFUL instead of the verification
		 * status.
		 */
		private SMTP_SENDMAIL_STATUS startVerifyMailConfigSettings()
		{
			int retval=0;
			SMTP_SENDMAIL_STATUS status;

			status = startSendMailHeader();
			if(status != SMTP_SENDMAIL_STATUS.SMTP_CONFIG_VERIFICATION_SUCCESSFULL)
			{
				return status;
			}

			retval = doSMTPTransaction( "QUIT\r\n", "221" );
			if ( retval != 0 )
				return SMTP_SENDMAIL_STATUS.SMTP_QUIT_SESSION_FAILURE;

			return SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;
		}
		/**
		 * Runs setup, recipients, body and QUIT in that order, returning at the first status that
		 * is not a success.
		 */
		private SMTP_SENDMAIL_STATUS startSendMail()
		{
			int retval=0;
			SMTP_SENDMAIL_STATUS status;

			try
			{
				status = startSendMailHeader();
				if(status != SMTP_SENDMAIL_STATUS.SMTP_CONFIG_VERIFICATION_SUCCESSFULL)
				{
					return status;
				}

				// TODO : CC address are not handled currently.

				int validRcpt=0;
				// A refused recipient does not stop the send. For example, with 3 addresses and 1
				// refused, validRcpt is 2 and the mail goes on; with all refused,
				// SMTP_INVALID_RECIPIENTS is returned.
				for (int i = 0;i < mRecepientAddrs.length;i++)
				{
					retval = doSMTPTransaction( "RCPT TO: " + "<"+mRecepientAddrs[i]+ ">" + "\r\n","250" );
					if ( retval == 0 )
						validRcpt++;
				}
				
				if(validRcpt < 1) //means no recepients
					return SMTP_SENDMAIL_STATUS.SMTP_INVALID_RECIPIENTS;

				status = prepareAndSendMailBody();
				if(status != SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL)
				{
					return status;
				}

				retval = doSMTPTransaction( "QUIT\r\n", "221" );
				if ( retval != 0 )
					return SMTP_SENDMAIL_STATUS.SMTP_QUIT_SESSION_FAILURE;
			} catch(Exception e)
			{
				return SMTP_SENDMAIL_STATUS.SMTP_UNKNOWN_ERROR;
			}
			return SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;
		}


		@Override
		public void run()
		{
			if(mReasonCode == 0)
			{
				mMailSenderStatus = startSendMail();
			}
			else if(mReasonCode == 1)
			{
				mMailSenderStatus = startSendMailHeader();
			}

			try {
				if(mSMTPClientSock != null)
					mSMTPClientSock.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mHandler.post(new Runnable() {

				@Override
				public void run()
				{
					String smsg = mContext.getResources().getString(R.string.mailcomposer_Send_Mail);
					String message = "";

					if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_CONNECTION_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message4);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_GREETING_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message5);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_INVALID_MAIL_SENDER)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message6);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_INVALID_RECIPIENTS)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message7);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_QUIT_SESSION_FAILURE)
						message = smsg + " - " + smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message8);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_SEND_ATTCH_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message9);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_SEND_MAILBODY_FAILED)
						message = smsg + " - " + smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message10);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_START_DATA_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message11);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_STARTTLS_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message12);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message13);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_UNABLE_LOGIN)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message14);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_UNKNOWN_ERROR)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message15);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_USER_AUTH_FAILED)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message16);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_CONFIG_VERIFICATION_SUCCESSFULL)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message17);
					else if(mMailSenderStatus == SMTP_SENDMAIL_STATUS.SMTP_CONFIG_SETTINGS_INVALID)
						message = smsg + " - " + mContext.getResources().getString(R.string.mailcomposer_Message18);

					// Without a listener the message is toasted. With one, the success flag
					// compares against the success value of the current mode.
					if(mObjMailSenderEvents == null)
					{
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
					}
					else
					{
						if(mReasonCode == 1)//As success can be checked in 'SMTP_TRANSACTION_SUCCESSFUL' whereas verify it is 'SMTP_CONFIG_VERIFICATION_SUCCESSFULL'
						{
							if(mMailSenderStatus != SMTP_SENDMAIL_STATUS.SMTP_CONFIG_VERIFICATION_SUCCESSFULL)
							{
								mObjMailSenderEvents.onVerifyMailConfigSettings(false,message);
							}
							else
							{
								mObjMailSenderEvents.onVerifyMailConfigSettings(true,message);
							}
						}
						if(mReasonCode == 0)
						{
							if(mMailSenderStatus != SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL)
							{
								mObjMailSenderEvents.onSendMail(false,message);
							}
							else
							{
								mObjMailSenderEvents.onSendMail(true, message);
							}
						}
					}
				}
			});


		}
		/**
		 * Writes this part's headers, the file content as base64 and then the boundary line.
		 * prepareAndSendMailBody has already written the opening boundary of the first part.
		 */
		public SMTP_SENDMAIL_STATUS sendAttachment(String fileWithCompletePath, String sBoundary,boolean bIsLastAttachement) {
			try {
				String[] details = fileWithCompletePath.split("/");
				String fileName = details[details.length-1];

				String attachmentsInfo = "Content-Type: application/octet-stream; name=\"" + fileName + "\"\r\n";
				attachmentsInfo += "Content-Transfer-Encoding: base64\r\n";
				attachmentsInfo += "Content-Disposition: attachment; ";
				attachmentsInfo += "filename= \"" + fileName + "\"\r\n\r\n";

				byte[] tmp = attachmentsInfo.getBytes("US-ASCII");
				sendData( tmp, false );


				// start attachments
				File dataFile = new File(fileWithCompletePath);
				// The loop stops when fileLength bytes have been read or at end of file, whichever
				// comes first.
				int fileLength = (int) dataFile.length();
				// 4092 is a multiple of 3 (1364 groups), so only the final chunk can need '='
				// padding, and the separately encoded chunks decode as one continuous stream.
				int iReadAhead = 4092;
				byte[] theByteArray = new byte[iReadAhead];

				BufferedInputStream sockStream = new BufferedInputStream( new FileInputStream( dataFile ) );

				// file content is sent base64 encoded, chunk by chunk
				int len;
				for (int fileLen = 0; fileLen < fileLength; fileLen += len)
				{
					len = sockStream.read( theByteArray, 0, iReadAhead);
					if (len == -1 )	break;

					// A short read is copied to an array of exactly that length, so stale bytes
					// from an earlier chunk are not encoded.
					if ( len < iReadAhead )
					{
						byte[] tmpArr = new byte[len];
						System.arraycopy( theByteArray, 0, tmpArr, 0, len );
						sendData( tmpArr, true );
					}
					else 
					{
						sendData(theByteArray, true);
					}
				}
				sockStream.close();
				// Closing an attachment writes either the boundary for the next part or, for the
				// last attachment, the final boundary with trailing "--".
				if(!bIsLastAttachement)
					tmp = ("\r\n--" + sBoundary + "\r\n").getBytes("US-ASCII");
				else
					tmp = ("\r\n--" + sBoundary + "--" + "\r\n").getBytes("US-ASCII");

				sendData( tmp, false);//\r\n--BOUNDARY\r\n for inbetween attachments, 
				//\r\n--BOUNDARY--\r\n for last attachment

			} catch ( Exception e ) {
				return SMTP_SENDMAIL_STATUS.SMTP_SEND_ATTCH_FAILED;
			}
			return SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;
		}

		/**
		 * Sends DATA, the headers and either a plain body or multipart content, then waits for the
		 * server's 250 reply after the end-of-data marker.
		 */
		private SMTP_SENDMAIL_STATUS prepareAndSendMailBody()
		{
			int retVal = 0;
			String msg;
			byte[] sendMsg = null;
			try
			{
				// The server must answer 354 before it accepts message content.
				retVal = doSMTPTransaction( "DATA\r\n", "354" );
				if ( retVal != 0 )
					return SMTP_SENDMAIL_STATUS.SMTP_START_DATA_FAILED;

				// Each recipient gets its own To header, including any the server refused during
				// RCPT TO.
				msg = "From: " +  "<"+mSenderMailAddr+">" + "\r\n";
				for (int i = 0;i < mRecepientAddrs.length;i++)
				{
					msg += "To: "  +  "<"+mRecepientAddrs[i]+">" + "\r\n";

				}
				sendMsg = msg.getBytes("US-ASCII");
				sendData( sendMsg, false );

				msg = "Subject:" + mSubject + "\r\n";
				sendMsg = msg.getBytes("US-ASCII");
				sendData( sendMsg, false );

				int iNumberOfattachments = mAttachedFilePaths.size();
				SMTP_SENDMAIL_STATUS status = SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;
				// A blank line after the Content-Type header ends the message headers; the text
				// body then becomes the first part, followed by the boundary that opens the first
				// attachment.
				if ( iNumberOfattachments > 0 ) {
					msg = "MIME-Version: 1.0\r\n";//string used to Initiate the multipart messaging. 
					//MIME - Multipurpose Internet Mail Extensions.
					msg += "Content-Type: multipart/mixed; boundary=" + strBoundary + "\r\n\r\n";

					msg = msg + "--" + strBoundary + "\r\n";
					msg = msg + "Content-Type: text/plain; charset=US-ASCII\r\n";
					msg = msg + "Content-Transfer-Encoding: 7bit\r\n\r\n";
					msg = msg + mMailData + "\r\n\r\n";
					msg = msg + "--" + strBoundary + "\r\n";

					sendMsg = msg.getBytes("US-ASCII");
					sendData( sendMsg, false);

					// The loop stops at the first attachment that fails. With 2 attachments, index
					// 0 ends with "--boundary" and index 1 ends with "--boundary--".
					for ( int i = 0; i < iNumberOfattachments && status == SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL; i++ ) {
						if(i == (iNumberOfattachments - 1))
							status = sendAttachment(mAttachedFilePaths.get(i),strBoundary,true);
						else
							status = sendAttachment(mAttachedFilePaths.get(i),strBoundary,false);
					}
					if(status != SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL)
					{
						return status;
					}
					// A line holding only "." ends the DATA content.
					sendMsg = "\r\n.\r\n".getBytes("US-ASCII");
					sendData( sendMsg, false );
				}
				else // no attachments for which only body is sent
				{
					// The leading CRLF adds the blank line that separates the headers from the
					// body.
					msg = "\r\n" + mMailData + "\r\n";
					msg += "\r\n.\r\n";
					sendMsg = msg.getBytes("US-ASCII");
					retVal = sendData( sendMsg, false );
					if ( retVal != 0 )
						return SMTP_SENDMAIL_STATUS.SMTP_SEND_MAILBODY_FAILED;
				}
				// The server's 250 reply here confirms the message was accepted.
				retVal = recvResponse( "250" );
				if ( retVal != 0 )
					return SMTP_SENDMAIL_STATUS.SMTP_SEND_MAILBODY_FAILED;
			} catch(Exception e)
			{
				return SMTP_SENDMAIL_STATUS.SMTP_UNKNOWN_ERROR;
			}

			return SMTP_SENDMAIL_STATUS.SMTP_TRANSACTION_SUCCESSFUL;
		}
	}
}
