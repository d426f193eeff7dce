/*
 * Keeps a TCP link to the panel and exchanges AES-encrypted, framed packets over it, passing
 * decoded text and connection-failure notices to a MessageListener. connect opens the socket; run
 * then sends an opening command and loops reading, reassembling, unscrambling, checking and
 * decrypting frames until disconnect nulls the socket. send builds one frame per call under a
 * lock, and its sequence number and IV state depend on what run has received. The socket, stream,
 * counters and leftover bytes are static, so all instances share them. Socket and send failures
 * report an error and disconnect; a frame that fails to decrypt is only logged.
 */
package unnamed;

import android.util.Log;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CommunicationManager implements Runnable, CommunicationChannel {
    /**
     * These are static, so all instances share them; disconnect nulls socket and outputStream,
     * which is what ends the read loops in run.
     */
    private static Socket socket = null;
    private static OutputStream outputStream = null;
    /**
     * Eight-bit counter bumped before each encrypted send; the header carries its previous value.
     */
    private static int sendCounter = 0;
    /**
     * Start of an incomplete frame, kept between reads and put in front of the next read.
     */
    private static byte[] pendingBytes = null;
    /**
     * Stays -1 until a frame is decoded, then holds that frame's SEQ plus one (0..255);
     * isConnected and the send IV advance both need it to be non-negative.
     */
    private static int receivedSeq = -1;
    
    private String host = "";
    private int port = 0;
    private byte[] key = null;
    private boolean encrypted = false;
    /**
     * Used as the socket read timeout, so a read idle this long throws an IOException and run
     * disconnects.
     */
    private int timeout = 20000;  // default 20 seconds

    /**
     * Each direction has its own IV, and each starts as a copy of the first 16 nonce bytes, so a
     * shorter nonce makes the constructor throw.
     */
    private byte[] sendIv = new byte[16];
    private byte[] recvIv = new byte[16];
    /**
     * send and run recreate these on demand because disconnect sets both to null.
     */
    private AesCipher recvCipher;
    private AesCipher sendCipher;
    
    private MessageListener listener;
    
    
    public CommunicationManager(String ipAddress, int portNumber, byte[] encryptionKey, byte[] encryptionNonce, MessageListener ml, boolean isEncrypted)
    {
        host = ipAddress;
        port = portNumber;
        key = encryptionKey;
        listener = ml;
        encrypted = true;  // always encrypted; isEncrypted is ignored
        
        // Resets the shared static counters, so constructing a manager restarts sequencing for
        // every instance.
        sendCounter = 0;
        receivedSeq = -1;
        
        if (encryptionNonce != null)
        {
            System.arraycopy(encryptionNonce, 0, sendIv, 0, 16);
            System.arraycopy(encryptionNonce, 0, recvIv, 0, 16);
        }
        
        recvCipher = new AesCipher();
        sendCipher = new AesCipher();
    }

    /**
     * Wraps the text in a NameHolder, the Response type handed to onMessage.
     */
    private static NameHolder buildError (int errorCode, String name)
    {
        NameHolder em = new NameHolder();
        em.name = name;
        return em;
    }
    
    /**
     * Mixes the block's 4 random prefix bytes into the IV at a spot that rotates with the counter,
     * then bumps one byte without carry. Counter 3 XORs into iv[3..6] and increments iv[12];
     * counter 14 wraps to iv[14], iv[15], iv[0], iv[1] and increments iv[1].
     */
    private static void advanceCounter(int counter, byte [] plainText, byte [] iv) {
        int offset = counter & 0x0F;
        for (int xk=0; xk < 4; xk++) {
            iv[(offset+xk) & 0x0F] ^= plainText[xk];
        }
        iv[(15 - offset)] += 1;
    }
    
    /**
     * XORs each header byte with three bytes from indices 4..19, which it never changes, so a
     * second call undoes the first; send scrambles and run unscrambles with this same routine. The
     * data must be at least 20 bytes.
     */
    private static void scrambleHeader(byte [] data) {
        for (int xk=0; xk < 4; xk++) {
            data[xk] ^= data[6 + 3 * xk] ^ data[14 - 2 * xk] ^ data[19 - 5 * xk];
        }
    }

    /**
     * True only once a frame has been decoded, not merely when the socket is open.
     */
    public static boolean isConnected() {
        return receivedSeq >= 0;
    }
    
    /**
     * Does one blocking read of up to 2048 bytes, decoded with the platform charset. It returns an
     * empty string at end of stream, and on an I/O error it reports the error and disconnects.
     */
    private String readAvailable()
    {
        String data = "";
        try
        {
            byte[] rcvBuf = new byte[2048];
            InputStream inStream = socket.getInputStream();
            if (inStream != null && socket != null)
            {
                int bytesRead = inStream.read(rcvBuf);

                if (-1 != bytesRead)
                {
                    data = new String(rcvBuf, 0, bytesRead);
                }
            }
        }
        catch(UnknownHostException e)
        {
            DebugLog.logException ("Optimus:CommunicationManager", "UnknownHostException",e);
            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
            listener.onMessage(errorMessage);
            disconnect();
        }
        catch(IOException e)
        {
            DebugLog.logException ("Optimus:CommunicationManager", "IOException",e);      
            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
            listener.onMessage(errorMessage);
            disconnect();
        }
        return data;
    }
    
    /**
     * Marks the service not connected, drops both ciphers and closes the socket; nulling the
     * static socket makes run's loops stop.
     */
    private void disconnect()
    {
        StatusService.connectionState = ConnectionState.NOT_CONNECTED;
        try
        {
            sendCipher = null;
            recvCipher = null;
            if (null != socket)
                socket.close();
        }
        catch (IOException e)
        {
            DebugLog.logException("Optimus:CommunicationManager", "IOException",e);
        }
        
        outputStream = null;
        socket = null;
        
    }
    
    /**
     * Opens a blocking socket and sets the read timeout; on failure it returns false and notifies
     * the listener. Nothing is sent here; run sends the first command.
     */
    @Override
    public final boolean connect()
    {
        boolean result = false;
        try
        {
            socket = new Socket(host, port);
            if (socket != null)
            {
                socket.setSoTimeout(timeout);
                outputStream = socket.getOutputStream();
                result = true;
            }
        }
        catch(UnknownHostException e)
        {
            DebugLog.logException("Optimus:CommunicationManager", "UnknownHostException",e);
            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
            listener.onMessage(errorMessage);
        }
        catch(IOException e)
        {
            DebugLog.logException ("Optimus:CommunicationManager", "IOException",e);            
            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
            listener.onMessage(errorMessage);
        }
        return result;
    }
    
    @Override
    public final boolean send(String data)
    {
        boolean result = true;
        DebugLog.debug("Optimus:CommunicationManager", "sendData: " + data);
        
        // The lock serialises senders because the counter, sendIv and send cipher change with each
        // frame.
        synchronized(this)
        {
            try
            {
                Log.v("tempComm", "Send data string, length " + data.length());

                byte[] raw = null;
                
                if (!encrypted)
                {
                    raw = data.getBytes("utf-8");
                }
                else {
                    // The block is 4 random bytes followed by the text; the receiving side drops
                    // the first 4 decrypted bytes to match.
                    byte[] plainText = data.getBytes();
                    
                    SecureRandom randomGenerator = SecureRandom.getInstance("SHA1PRNG");
                    byte[] blockArr = new byte[plainText.length + 4];
                    randomGenerator.nextBytes(blockArr);
                    System.arraycopy(plainText, 0, blockArr, 4, plainText.length);

                    if (sendCipher == null) {
                        sendCipher = new AesCipher();
                    }
                    // The cipher is re-keyed from sendIv on every frame, so the IV advance below
                    // affects the next frame, not this one.
                    sendCipher.setParams(key, sendIv, true);
                    byte[] encrypted = sendCipher.encrypt(blockArr);
                    
                    sendCounter = (sendCounter + 1) & 0x00FF;
                    
                    int seq = 0;
                    // While nothing has been received, the IV stays at the nonce and SEQ is 0.
                    if (receivedSeq >= 0) {
                        advanceCounter(sendCounter, blockArr, sendIv);
                        seq = receivedSeq;
                    }
                    
                    // Frame layout is CHK, SEQ, CTR, LEN, then the ciphertext. LEN is the frame
                    // length divided by 16: a 16-byte ciphertext makes a 20-byte frame with LEN 1,
                    // and the receiver computes 1*16+4 = 20. This round-trips when the ciphertext
                    // is a multiple of 16.
                    raw = new byte [encrypted.length + 4];
                    System.arraycopy(encrypted, 0, raw, 4, encrypted.length);
                    raw[3] = (byte) (raw.length / 16); // CHK|SEQ#|CTR|LEN
                    raw[1] = (byte) (seq & 0x00FF);
                    // CTR is the counter before this send's increment, modulo 256; a counter that
                    // just wrapped to 0 gives 255.
                    raw[2] = (byte) ((sendCounter - 1) & 0x00FF);
                    // CHK is the last ciphertext byte + SEQ + CTR + LEN, mod 256. For example, SEQ
                    // 2, CTR 5, LEN 1 and last byte 10 give 18, and run accepts the frame because
                    // 18-2-5-1-10 is 0.
                    int mod = raw[1] + raw[2] + raw[3];
                    raw[0] = (byte) (raw[raw.length-1] + mod);
                    
                    // Scrambling comes after the checksum, so the checksum covers the plain header
                    // values.
                    scrambleHeader(raw);
                }
                
                
                // With no open connection the frame is dropped and false is returned without
                // notifying the listener.
                if (outputStream != null && socket != null)
                {
                    outputStream.write(raw);
                }
                else
                {
                    result = false;
                }
            }
            catch(UnknownHostException e)
            {
                DebugLog.logException ("Optimus:CommunicationManager", "UnknownHostException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            }
            catch(IOException e)
            {
                DebugLog.logException ("Optimus:CommunicationManager", "IOException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (NoSuchAlgorithmException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "NoSuchAlgorithmException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (InvalidKeyException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "InvalidKeyException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (InvalidAlgorithmParameterException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "InvalidAlgorithmParameterException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (NoSuchPaddingException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "NoSuchPaddingException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (IllegalBlockSizeException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "IllegalBlockSizeException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            } catch (BadPaddingException e) {
                DebugLog.logException ("Optimus:CommunicationManager", "BadPaddingException", e);
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
                result = false;
            }

            return result;
        }
    }

    /* @see java.lang.Runnable#run() */
    @Override
    public final void run()
    {
        // Plain mode relays each read as text and loops until disconnect nulls the socket.
        if (!encrypted)
        {
            while (null != socket)
            {
                String data = readAvailable();
                if (data != "")
                {
                    listener.onText(data);
                }
            }
        }
        else
        {
            // In encrypted mode a frame can span reads, or one read can hold several frames, so
            // bytes are buffered and split by the LEN field.
            try
            {
                byte[] rcvBuf = new byte[2048];
                byte origHdr[] = new byte[4];

                // Send the initial command before reading.
                String data = "A#1#0";
                // While receivedSeq is still -1, this goes out with SEQ 0 and the unadvanced IV.
                send(data);

                // The inner loop ends once disconnect has nulled the socket, so after the pause
                // this loop exits too.
                while (null != socket)
                {
                    InputStream inStream = socket.getInputStream();
                    // Keep reading without pausing until the stream fails or ends.
                    while (inStream != null && socket != null) {
                        int bRead = 0;
                        try {
                            // Blocks until data arrives; hitting the read timeout throws an
                            // IOException, which disconnects.
                            bRead = inStream.read(rcvBuf);
                        }
                        catch(UnknownHostException e)
                        {
                            DebugLog.logException ("Optimus:CommunicationManager", "UnknownHostException", e);
                            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                            listener.onMessage(errorMessage);
                            disconnect();
                            break;
                        }
                        catch(IOException e)
                        {
                            DebugLog.logException ("Optimus:CommunicationManager", "IOException", e);            
                            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                            listener.onMessage(errorMessage);
                            disconnect();
                            break;
                        }

                        // A result of -1 means the panel closed the stream.
                        if (-1 == bRead) {
                            NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                            listener.onMessage(errorMessage);
                            disconnect();
                            break;
                        }

                        byte[] data1;
                        {
                            // Puts the leftover partial frame in front of the new bytes, so frames
                            // split across reads are rejoined.
                            int n0 = pendingBytes != null ? pendingBytes.length : 0;
                            data1 = new byte [n0+bRead];
                            if (pendingBytes != null) {
                                System.arraycopy(pendingBytes, 0, data1, 0, n0);
                                pendingBytes = null;
                            }
                            System.arraycopy(rcvBuf, 0, data1, n0, bRead);
                        }
                        int dataLen = data1.length;
                        // 20 bytes is a 4-byte header plus one 16-byte block, and unscrambling
                        // reads up to index 19.
                        while (dataLen >= 20) { // minimum packet w/padding
                            // The scrambled header is saved because unscrambling changes data1 in
                            // place and must be undone if the frame is incomplete.
                            origHdr[0] = data1[0];
                            origHdr[1] = data1[1];
                            origHdr[2] = data1[2];
                            origHdr[3] = data1[3];
                            scrambleHeader(data1);
                            // LEN counts 16-byte blocks; for example, LEN 3 gives 3*16+4 = 52
                            // bytes. LEN is a signed byte, so a value over 127 gives a negative
                            // length, which is rejected below.
                            int thisPktLen = data1[3] * 16 + 4; // CHK|SEQ#|CTR|LEN
                            
                            if (thisPktLen < 2052 && thisPktLen > 0) {
                                // A whole frame is buffered, and processing continues after this
                                // if.
                                if (dataLen >= thisPktLen) {

                                }
                                else {
                                    // a full packet has not arrived
                                    data1[0] = origHdr[0];
                                    // Restoring the scrambled bytes lets the next read unscramble
                                    // them again; data1 then becomes pendingBytes.
                                    data1[1] = origHdr[1];
                                    data1[2] = origHdr[2];
                                    data1[3] = origHdr[3];
                                    
                                    break;
                                }
                            }
                            else {
                                // an invalid packet
                                dataLen = 0;
                                // Zeroing dataLen discards everything buffered, including any
                                // frames behind this one, and leaves no pendingBytes.
                                break;
                            }
                            
                            // Sanity check
                            if ((((data1[0] - data1[1] - data1[2] - data1[3] - data1[thisPktLen - 1]) & 0xFF) != 0)) {
                                // an invalid packet
                                dataLen = 0;
                                // A checksum mismatch, checked against the formula used in send,
                                // also drops all buffered bytes.
                                break;
                            }
                            
                            // dataLen now counts only the bytes after this frame.
                            dataLen -= thisPktLen;
                            int pldLen = thisPktLen - 4;
                            byte[] payload = new byte [thisPktLen - 4];
                            System.arraycopy(data1, 4, payload, 0, pldLen);
                            
                            try {
                                if (recvCipher == null) {
                                    recvCipher = new AesCipher();
                                }
                                recvCipher.setParams(key, recvIv, true);
                                byte[] clear = recvCipher.decrypt(payload);
                                
                                Log.v("tempComm", "Received data string...msg1 length " + clear.length);
                                
                                // SEQ for the next send is this frame's SEQ plus one, so 255
                                // becomes 0. Setting it also makes isConnected true and starts the
                                // IV advance in send.
                                receivedSeq = (data1[1] + 1) & 0x00FF;
                                
                                // Skips the sender's 4 random prefix bytes; the text is decoded
                                // with the platform charset.
                                data = new String(clear, 4, clear.length-4);
                                
                                
                                Log.v("tempComm", "Received data string, length " + data.length());
                                listener.onText(data);
                            } catch (Exception e) {
                                DebugLog.logException ("Optimus:CommunicationManager", "Exception", e);
                                // A failure in decryption or in the listener is only logged:
                                // buffered bytes are dropped, but the connection stays open.
                                dataLen = 0;
                                break;
                            }
                            
                            if (dataLen > 0) {
                                // Moves the unread bytes to the front so the next frame starts at
                                // index 0.
                                byte[] residual = new byte [dataLen];
                                System.arraycopy(data1, thisPktLen, residual, 0, dataLen);
                                data1 = residual;
                            }
                        }
                        // Covers both an incomplete frame and a tail under 20 bytes, which never
                        // enters the packet loop.
                        if (dataLen > 0) {
                            // Something is left behind...
                            pendingBytes = data1;
                        }
                    }

                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {
                        DebugLog.logException("Optimus:CommunicationManager", "InterruptedException",e);      
                    }
                }
                
            }
            catch(IOException e)
            {
                // Reached when getInputStream fails; it reports the failure and disconnects, as a
                // read error does.
                DebugLog.logException ("Optimus:CommunicationManager", "IOException", e);            
                NameHolder errorMessage = buildError(ConnectionError.CONNECTION_FAILURE.getValue(), "Not Connected to Panel.");
                listener.onMessage(errorMessage);
                disconnect();
            }
            catch(ArithmeticException e)
            {
                // Only logged: the listener is not told, and the socket is left as it is.
                DebugLog.logException ("Optimus:CommunicationManager", "ArithmeticException", e);            
            }
        }
    }

}
