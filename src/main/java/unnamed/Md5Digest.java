package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Md5Digest {
	private Md5Digest() {
	}

	
	/**
	 * 取得IMEI
	 * @param context
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * 取得IMSI
	 * @param context
	 */
	public static String getSubscriberId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	private SignatureProvider provider;
    
    private Md5State state;

    /**
     * final digest, fully updated and finalized.
     */
    private Md5State    finalState;

    /**
     * Padding buffer initialized to byte 0x80 then zeros. Used for padding up
     * to block buffer.
     */
    private byte[]    buffer;
    
    /**
     * Constructs an MD5 Digest object and its MD5 state.
     * Internally initializes the engine to begin mashing on some bytes.
     */
    private Md5Digest(SignatureProvider provider) {
    	this.provider = provider;
        buffer = new byte[64];
        buffer[0] = (byte) 0x80;
        
        reset();
    }

    /**
     * Constructs a digest and feeds it the low byte of each character of
     * the object's string form.
     * 
     * @param toDigest
     *            The object whose string form is hashed.
     */
    public Md5Digest(SignatureProvider provider, Object toDigest) {
    	this(provider);
    	
    	String str = toDigest.toString();
    		
 		byte[] data = new byte[str.length()];
		str.getBytes(0, str.length(), data, 0);
		int len = data.length;
    		
		update(state, data, 0, len);
    }

    /**
     * Resets the md5 state, thus allowing this object to be used for an
     * additional round of hashing.
     */
    private synchronized void reset() {
        state = new Md5State(provider);
        finalState = null;
    }

    /** 
    * bitwise left rotate
    */
	private static int rotateLeft( int n, int rotations ) {
	    return ( n << rotations ) | ( n >>> (32 - rotations) );
	}

	/** (a+b)
	* Unsigned addition modulo 2^32 ---> a, b expressed as longs
	*/
	private static int addUnsigned( int a, int b ) {
	    long A = a;
	    long B = b;
	    return (int) ((A + B) & 0x0FFFFFFFFL);
	}

	/**
	 * @return (a+b+c+d)
	 */
	private int sumOfFour(int a, int b, int c, int d) {
		int r = addUnsigned(a, b);
		r = addUnsigned(r, c);
		return addUnsigned(r, d);
	}
	/**
	 * @return (b+rotateLeft((a+((b&c) | ((~b)&d))+x+t),s))
	 */
	private int ffRound(int a, int b, int c, int d, int x, int s, int t) {
		int r = sumOfFour( a,  (b & c) | (~b & d), x, t );
	    return addUnsigned( rotateLeft(r, s), b );

	}
	/**
	 * @return (b+rotateLeft((a+((b&d) | (c&(~d)))+x+t),s))
	 */
	private int ggRound(int a, int b, int c, int d, int x, int s, int t ) {
		int r = sumOfFour( a, (b&d) | (c&(~d)), x, t );
	    return addUnsigned( rotateLeft( r, s ), b );
	}

	/** (B^C^D)
	 * @return (b+rotateLeft((a+(b^c^d)+x+t),s))
	 */
	private int hhRound( int a, int b, int c, int d, int x, int s, int t ) {
		 int r = sumOfFour( a,  b ^ c ^ d, x, t );
	     return addUnsigned( rotateLeft( r, s ), b );
	}


	/**
	 * @return (b+rotateLeft((a+(c^(b|(~d)))+x+t),s)
	 */
	private int iiRound( int a, int b, int c, int d, int x, int s, int t ) {
	  int r = sumOfFour( a,  c^(b | (~d)), x, t );
	    return addUnsigned( rotateLeft( r, s ), b );
	}

    /**
     * Transforms the given state with one 64-byte block of data.
     * 
     * @param state
     *            The state to update.
     * @param block
     *            The data holding the block.
     * @param offset
     *            Start of the block within the data.
     */
	private void transformBlock(Md5State state, byte[] block, int offset) {
	    int aa = state.state[0];
	    int bb = state.state[1];
	    int cc = state.state[2];
	    int dd = state.state[3];
	    
	    int[] X = new int[16];
	    int k=0;
	    for ( int i = 0; i < 64; i += 4 ) {
	        X[k] =
	          (block[ i + 0 + offset ] & 0xFF) |
	          (block[ i + 1 + offset ] & 0xFF) << 8 |
	          (block[ i + 2 + offset ] & 0xFF) << 16 |
	          (block [ i + 3  + offset] & 0xFF) << 24;
	 
	        k++;
	    }
	    
	    // round 1
	    int  S11 = 7;
	    int  S12 = 12;
	    int  S13 = 17;
	    int  S14 = 22;

	    aa = ffRound( aa, bb, cc, dd, X[ 0], S11, 0xD76AA478 ); // 1
	    dd = ffRound( dd, aa, bb, cc, X[ 1], S12, 0xE8C7B756 ); // 2
	    cc = ffRound( cc, dd, aa, bb, X[ 2], S13, 0x242070DB ); // 3
	    bb = ffRound( bb, cc, dd, aa, X[ 3], S14, 0xC1BDCEEE ); // 4
	    aa = ffRound( aa, bb, cc, dd, X[ 4], S11, 0xF57C0FAF ); // 5
	    dd = ffRound( dd, aa, bb, cc, X[ 5], S12, 0x4787C62A ); // 6
	    cc = ffRound( cc, dd, aa, bb, X[ 6], S13, 0xA8304613 ); // 7
	    bb = ffRound( bb, cc, dd, aa, X[ 7], S14, 0xFD469501 ); // 8
	    aa = ffRound( aa, bb, cc, dd, X[ 8], S11, 0x698098D8 ); // 9
	    dd = ffRound( dd, aa, bb, cc, X[ 9], S12, 0x8B44F7AF ); //10
	    cc = ffRound( cc, dd, aa, bb, X[10], S13, 0xFFFF5BB1 ); //11
	    bb = ffRound( bb, cc, dd, aa, X[11], S14, 0x895CD7BE ); //12
	    aa = ffRound( aa, bb, cc, dd, X[12], S11, 0x6B901122 ); //13
	    dd = ffRound( dd, aa, bb, cc, X[13], S12, 0xFD987193 ); //14
	    cc = ffRound( cc, dd, aa, bb, X[14], S13, 0xA679438E ); //15
	    bb = ffRound( bb, cc, dd, aa, X[15], S14, 0x49B40821 ); //16

	    // round 2
	    int S21 = 5;
	    int S22 = 9;
	    int S23 = 14;
	    int S24 = 20;

	    aa = ggRound( aa, bb, cc, dd, X[ 1], S21, 0xF61E2562 ); //17
	    dd = ggRound( dd, aa, bb, cc, X[ 6], S22, 0xC040B340 ); //18
	    cc = ggRound( cc, dd, aa, bb, X[11], S23, 0x265E5A51 ); //19
	    bb = ggRound( bb, cc, dd, aa, X[ 0], S24, 0xE9B6C7AA ); //20
	    aa = ggRound( aa, bb, cc, dd, X[ 5], S21, 0xD62F105D ); //21
	    dd = ggRound( dd, aa, bb, cc, X[10], S22,  0x2441453 ); //22
	    cc = ggRound( cc, dd, aa, bb, X[15], S23, 0xD8A1E681 ); //23
	    bb = ggRound( bb, cc, dd, aa, X[ 4], S24, 0xE7D3FBC8 ); //24
	    aa = ggRound( aa, bb, cc, dd, X[ 9], S21, 0x21E1CDE6 ); //25
	    dd = ggRound( dd, aa, bb, cc, X[14], S22, 0xC33707D6 ); //26
	    cc = ggRound( cc, dd, aa, bb, X[ 3], S23, 0xF4D50D87 ); //27
	    bb = ggRound( bb, cc, dd, aa, X[ 8], S24, 0x455A14ED ); //28
	    aa = ggRound( aa, bb, cc, dd, X[13], S21, 0xA9E3E905 ); //29
	    dd = ggRound( dd, aa, bb, cc, X[ 2], S22, 0xFCEFA3F8 ); //30
	    cc = ggRound( cc, dd, aa, bb, X[ 7], S23, 0x676F02D9 ); //31
	    bb = ggRound( bb, cc, dd, aa, X[12], S24, 0x8D2A4C8A ); //32

	    // round 3
	    int S31 = 4;
	    int S32 = 11;
	    int S33 = 16;
	    int S34 = 23;

	    aa = hhRound( aa, bb, cc, dd, X[ 5], S31, 0xFFFA3942 ); //33
	    dd = hhRound( dd, aa, bb, cc, X[ 8], S32, 0x8771F681 ); //34
	    cc = hhRound( cc, dd, aa, bb, X[11], S33, 0x6D9D6122 ); //35
	    bb = hhRound( bb, cc, dd, aa, X[14], S34, 0xFDE5380C ); //36
	    aa = hhRound( aa, bb, cc, dd, X[ 1], S31, 0xA4BEEA44 ); //37
	    dd = hhRound( dd, aa, bb, cc, X[ 4], S32, 0x4BDECFA9 ); //38
	    cc = hhRound( cc, dd, aa, bb, X[ 7], S33, 0xF6BB4B60 ); //39
	    bb = hhRound( bb, cc, dd, aa, X[10], S34, 0xBEBFBC70 ); //40
	    aa = hhRound( aa, bb, cc, dd, X[13], S31, 0x289B7EC6 ); //41
	    dd = hhRound( dd, aa, bb, cc, X[ 0], S32, 0xEAA127FA ); //42
	    cc = hhRound( cc, dd, aa, bb, X[ 3], S33, 0xD4EF3085 ); //43
	    bb = hhRound( bb, cc, dd, aa, X[ 6], S34,  0x4881D05 ); //44
	    aa = hhRound( aa, bb, cc, dd, X[ 9], S31, 0xD9D4D039 ); //45
	    dd = hhRound( dd, aa, bb, cc, X[12], S32, 0xE6DB99E5 ); //46
	    cc = hhRound( cc, dd, aa, bb, X[15], S33, 0x1FA27CF8 ); //47
	    bb = hhRound( bb, cc, dd, aa, X[ 2], S34, 0xC4AC5665 ); //48


	    // round 4
	    int S41 = 6;
	    int S42 = 10;
	    int S43 = 15;
	    int S44 = 21;

	    aa = iiRound( aa, bb, cc, dd, X[ 0], S41, 0xF4292244 ); //49
	    dd = iiRound( dd, aa, bb, cc, X[ 7], S42, 0x432AFF97 ); //50
	    cc = iiRound( cc, dd, aa, bb, X[14], S43, 0xAB9423A7 ); //51
	    bb = iiRound( bb, cc, dd, aa, X[ 5], S44, 0xFC93A039 ); //52
	    aa = iiRound( aa, bb, cc, dd, X[12], S41, 0x655B59C3 ); //53
	    dd = iiRound( dd, aa, bb, cc, X[ 3], S42, 0x8F0CCC92 ); //54
	    cc = iiRound( cc, dd, aa, bb, X[10], S43, 0xFFEFF47D ); //55
	    bb = iiRound( bb, cc, dd, aa, X[ 1], S44, 0x85845DD1 ); //56
	    aa = iiRound( aa, bb, cc, dd, X[ 8], S41, 0x6FA87E4F ); //57
	    dd = iiRound( dd, aa, bb, cc, X[15], S42, 0xFE2CE6E0 ); //58
	    cc = iiRound( cc, dd, aa, bb, X[ 6], S43, 0xA3014314 ); //59
	    bb = iiRound( bb, cc, dd, aa, X[13], S44, 0x4E0811A1 ); //60
	    aa = iiRound( aa, bb, cc, dd, X[ 4], S41, 0xF7537E82 ); //61
	    dd = iiRound( dd, aa, bb, cc, X[11], S42, 0xBD3AF235 ); //62
	    cc = iiRound( cc, dd, aa, bb, X[ 2], S43, 0x2AD7D2BB ); //63
	    bb = iiRound( bb, cc, dd, aa, X[ 9], S44, 0xEB86D391 ); //64
	    
	    state.state[0] += aa;
	    state.state[1] += bb;
	    state.state[2] += cc;
	    state.state[3] += dd;
	}


    private void update(Md5State state, byte[] input, int offset, int length) {
        finalState = null;

        // make sure slice is valid
        if (length - offset > input.length) {
            length = input.length - offset;
        }

        // compute number of bytes still unhashed; ByteCount % 64
        int index = (int) (state.count[0] >>> 3) & 0x3F;
        
		if ((state.count[0] += length << 3) < (length << 3)) {
			state.count[1]++;
		}
		state.count[1] += (length >>> 29);

        // 64 = byte capacity of MD5 block
        int partLen = 64 - index;

        int i;

        if (length >= partLen) {
            // fill in partial block
            for (i = 0; i < partLen; i++) {
                state.buffer[i + index] = input[i + offset];
            }
            // compute partial block
            transformBlock(state, state.buffer, 0);

            // compute all full blocks in input
            for (i = partLen; (i + 63) < length; i += 64) {
                transformBlock(state, input, i);
            }
            // continue with the trailing fractional block
            index = 0;
        } else {
            i = 0;
        }

        if (i < length) {
            // buffer remaining data
            for (int start = i; i < length; i++) {
                state.buffer[index + i - start] = input[i + offset];
            }
        }
    }

    /**
     * Converts little-endian words to the given number of bytes.
     */
    private static byte[] wordsToBytes(int[] input, int bytes) {
        byte[] output = new byte[bytes];
        int    offset = 0;

        for (int i = 0; i < bytes; i +=4) {
            output[i] = (byte) (input[offset] & 0xFF);
            output[i+1] = (byte) (input[offset] >>> 8 & 0xFF);
            output[i+2] = (byte) (input[offset] >>> 16 & 0xFF);
            output[i+3] = (byte) (input[offset] >>> 24 & 0xFF);
            offset++;
        }
        return output;
    }
    
    /**
     * Returns the 16-byte MD5 digest of the data fed so far.
     * @return MD5Hash of current digest state.
     */
    public final synchronized byte[] digest() {

        if (finalState == null) {
            // create a copy of the engine state so we do not change internal state
            Md5State copy = new Md5State(provider, state);           
            
            // convert count[] to array of bytes
            byte[] bits = wordsToBytes(copy.count, 8);

            // number of bytes % 64, will always be 0 - 63
            int index = (int) (copy.count[0] >>> 3) & 0x3f;
            
            // pad with a single character of 0x80, then as many 0x0 as needed to fill out to 56 bytes (bits slightly less than a multiple of 64)
            int padLen = (index < 56) ? (56 - index) : (120 - index);
            update(copy, buffer, 0, padLen);

            // update MD5 with bytes (padding) representing unpadded
            // bit-length, encoded as 2 32-bit values, low-order first.
            update(copy, bits, 0, 8);
            
            // set the final state
            finalState = copy;
        }

        return wordsToBytes(finalState.state, 16);
    }    
}
