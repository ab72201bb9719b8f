/*
 * Runs socket connect, send and receive work for an instrument on a new worker thread per call,
 * while the calling thread blocks until that work finishes. Each public method stores its inputs
 * and a mode in fields, starts a thread on this object, and waits in lock; run dispatches on the
 * mode to the matching private worker, then sets the completion flag. Results travel back through
 * fields, so calls on one instance must not overlap. Received replies are framed by a six-byte
 * header whose bytes 2 to 4 hold a hex body length.
 */
package com.belnetra.essentials.nwcomm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Purpose 	: 	NWSyncComThread is responsible for sending/receiving data to/from the instrument through Socket connection.
 *<br>
 * Functionality:<br>
 * <b>connect</b> as the name suggests, creates a Socket object with the IP address and port number passed<br>
 * <b>send</b> sends the data passed through OutputStream of the Socket connection<br>
 * <b>recv</b> receives the data from InputStream of Socket connection<br>
 */

public class NWSyncComThread implements Runnable
{
	/**
	 * Chosen by the public method just before the thread starts; run reads it to pick the private
	 * worker.
	 */
	private	NWModeType		mModeType;
	private Socket 			mSocket;
	private String 			mIPAdress;
	private int 			mPortNumber;

	private byte[] 			mDataSend;
    private OutputStream 	mOutStream;
    private boolean 		mSendStatus;
    private byte[]          mDataRecv;
    private int             mResponseTimeOut;
    /**
     * Written by the worker after it stores its result and read by lock, so the result fields are
     * visible to the caller once this reads true.
     */
    private volatile boolean mThreadCompleted;
    private boolean         mConnectionStatus;

    private InputStream     mInputStream;
    /**
     * Largest read request once the header is in; the last chunk asks only for what is left.
     */
    private int             MAX_RECV_PACKETSIZE = 50;

    // Instrument Response Data Format -> Header (Command Parameters) Check Sum
    private final int		RESPONSE_HEADER_LENGTH = 6;
    /**
     * Counted into the expected reply length, but its bytes are not checked here.
     */
    private final int 		RESPONSE_CHECK_SUM_LENGTH = 4;

    private enum NWModeType
	{
		MODE_CONNECT,
		MODE_RECV,
		MODE_SEND
	};

    @Override
    public void run()
    {
        if( mModeType == NWModeType.MODE_CONNECT )
    	{
    		connect();
    	}
    	else if( mModeType == NWModeType.MODE_SEND )
    	{
    		send();
    	}
    	else if( mModeType == NWModeType.MODE_RECV )
    	{
    		recv();
    	}

        // Set after every mode, including an unmatched one, so lock always returns once run ends.
        mThreadCompleted = true;
    }

    public Socket connect( String mIPAdress, int mPortNumber )
    {
        mThreadCompleted = false;
        mModeType = NWModeType.MODE_CONNECT;
        this.mIPAdress = mIPAdress;
        this.mPortNumber = mPortNumber;
        new Thread( this ).start();
        // Blocks the caller until the worker thread sets the completion flag.
        lock();

        // Null when the host lookup or connection attempt failed.
        return mSocket;
    }

    private void connect()
    {
        mSocket = null;
        try
        {
            InetAddress inetAddress = InetAddress.getByName( mIPAdress );
            InetSocketAddress socketAddress = new InetSocketAddress( inetAddress, mPortNumber );
            mSocket = new Socket();
            // Waits at most 5000 ms to connect; any exception, such as an unknown host or a
            // timeout, leaves mSocket null.
            mSocket.connect( socketAddress, 5000 );
        }
        catch ( Exception e )
        {
            mSocket = null;
        }
    }
	
	//Purpose 		: 	To send the data to instrument
	/*
	 * parameters	: 	data 		-- 	Data bytes to be sent to instrument
	 * 					outStream	--	Stream the data is written to
	 */
	public boolean send( byte[] data, OutputStream outStream )
    {
        // Call Thread
        mThreadCompleted = false;
        mModeType = NWModeType.MODE_SEND;

        mDataSend = data;

        mOutStream = outStream;
        new Thread( this ).start();
        lock();

        // False when the stream was null or the write threw.
        return mSendStatus;
    }

    private void send()
    {
        mSendStatus = false;
        // A null stream gives false without writing anything.
        if( mOutStream != null )
        {
            try
            {
                mOutStream.write( mDataSend );
                mSendStatus = true;
            }
            catch ( Exception ex )
            {
                mSendStatus = false;
            }
        }
    }

	//Purpose 		: 	To receive data from instrument
	/*
	 * parameters 	: 	inputStream	--	Stream the data is read from
	 * 					timeout		--	Max. time to receive the data
	 */
	public byte[] recv( InputStream inputStream, int timeout )
    {
        // Call Thread
        mThreadCompleted = false;
        mModeType = NWModeType.MODE_RECV;

        mInputStream = inputStream;
        mResponseTimeOut = timeout;

        new Thread( this ).start();
        lock();

        return mDataRecv;
    }

    private void recv()
    {
        int			readBufferLength = 0;
        long 		starttime = 0;

        mDataRecv = null;
        if( mInputStream == null )
        {
            return;
        }

        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        try
        {
            byte[] byteData;
            int readSize = 0;

            // a single time limit covers both the header and the rest of the response
            starttime = System.currentTimeMillis();
            // One deadline from starttime covers both loops, but it is only checked between reads,
            // so a read that blocks is not cut short by mResponseTimeOut.
            while( outstream.size() < RESPONSE_HEADER_LENGTH && ( ( System.currentTimeMillis() - starttime ) < mResponseTimeOut ) )
            {
                // Asks only for the header bytes still missing, so this loop never reads past byte
                // 6.
                byteData = new byte[RESPONSE_HEADER_LENGTH - outstream.size()];

                readSize  = mInputStream.read( byteData ); // actual size
                // At end of stream read returns -1, which makes this write throw; the catch below
                // then gives null.
                outstream.write( byteData, 0, readSize );

                if( outstream.size() >= RESPONSE_HEADER_LENGTH )
                {
                    mDataRecv = outstream.toByteArray();

                    readBufferLength = RESPONSE_HEADER_LENGTH; // Default and to calculate command length
                    // Bytes 2, 3 and 4 are taken as three hex digit characters, e.g. "01A" gives
                    // 26, so the expected length is 6 + 26 + 4 = 36; digits that are not hex throw
                    // and give null.
                    String sHex = String.format( "%c%c%c", mDataRecv[ 2 ], mDataRecv[ 3 ], mDataRecv[ 4 ] );
                    readBufferLength += Integer.parseInt( sHex, 16 ); // command length

                    readBufferLength += RESPONSE_CHECK_SUM_LENGTH; // command length + checksum length
                }
            }

            // Skipped when the header never completed, because readBufferLength is then still 0.
            while( outstream.size() < readBufferLength && ( ( System.currentTimeMillis() - starttime ) < mResponseTimeOut ) )
            {
                int bytesleft = 0;
                bytesleft = readBufferLength - outstream.size();
                // With 120 bytes left, requests are 50, 50 and then 20, though each read may
                // return fewer.
                if( bytesleft < MAX_RECV_PACKETSIZE )
                {
                    byteData = new byte[readBufferLength - outstream.size() ];
                }
                else
                {
                    byteData = new byte[MAX_RECV_PACKETSIZE ];
                }

                readSize  = mInputStream.read( byteData ); // actual size
                outstream.write( byteData, 0, readSize );
            }

            mDataRecv = outstream.toByteArray();
            // Null for an empty reply or one cut short by the deadline; reads never ask past
            // readBufferLength, so the reply cannot be longer.
            if(mDataRecv.length == 0 || mDataRecv.length != readBufferLength)
                mDataRecv = null;
            else
            {
                mDataRecv = getValidData( mDataRecv );
            }
        }
        catch ( Exception ex )
        {
            mDataRecv = null;
            System.out.println("Recv Exception--" + ex.getMessage());
        }
    }

    /* Sync Method */
	private void lock()
    {
        while ( true )
        {
            // Polls every 300 ms, so a call can return up to 300 ms after the work ends;
            // interrupts are ignored and polling continues.
            if( mThreadCompleted == true )
            {
                break;
            }
            else
            {
                try
                {
                    Thread.sleep( 300 );
                }
                catch ( InterruptedException e )
                {
                }
            }
        }
    }

    private byte[] getValidData( byte[] data )
    {
        // ISO-8859-1 maps each byte to one char and back, so the bytes survive the string round
        // trip unchanged.
        String strValidData = new String( data, Charset.forName( "ISO-8859-1" ) );

        String strRequiredData = null;
        byte[] resultData = null;
        int     nFirstChar = 0;
        for( int i = 0; i < strValidData.length(); i++ )
        {
            // The scan stops at the first 0x01 or 0x05, whichever comes first.
            if( strValidData.charAt( i ) == ( char )0x01 )
            {
                nFirstChar = i;
                break;
            }

            if( (strValidData.charAt( i ) == ( char )0x05) )
            {
                nFirstChar = i;
                break;
            }
        }

        // Drops the bytes before that marker, e.g. 00 05 ... keeps everything from the 05 on; with
        // no marker, nFirstChar stays 0 and all bytes are kept.
        strRequiredData = strValidData.substring(nFirstChar, strValidData.length() );

        try
        {
            resultData = strRequiredData.getBytes( "ISO-8859-1" );
        }
        catch ( Exception ex )
        {
            resultData = null;
            ex.printStackTrace();
        }

        return resultData;
    }

    private byte[] trimResponseData( byte[] data )
    {
        byte[] sendData;
        int length = data.length - RESPONSE_HEADER_LENGTH - RESPONSE_CHECK_SUM_LENGTH;
        sendData = new byte[ length ];
        for( int i = RESPONSE_HEADER_LENGTH, j = 0; i < ( data.length - RESPONSE_CHECK_SUM_LENGTH ); i++, j++ )
        {
            sendData[ j ] = data[ i ];
        }
        return sendData;
    }
}
