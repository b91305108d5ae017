package unnamed;

public class Md5State {
	private Md5State() {
	}

	/**
	 * 64-byte block of input not yet hashed.
	 */
	byte[] buffer;
	/** Bit count of the input, low word first. */
	int[] count;

	/** The four 32-bit MD5 state words.
	 */
	int[] state;

	/** Constructs an md5 engine state, allocating internal data.
	 */
	public Md5State(SignatureProvider provider) {
		buffer = new byte[64];
		count = new int[2];
		state = new int[4];

		/* Magic initialization constants. */
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;

		count[0] = count[1] = 0;
	}

	public Md5State(SignatureProvider provider, Md5State from) {
		this(provider);
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = from.buffer[i];
		}
		for (int i = 0; i < state.length; i++) {
			state[i] = from.state[i];
		}
		for (int i = 0; i < count.length; i++) {
			count[i] = from.count[i];
		}
	}

	public static String trimWhitespace(String s) {
		String trim = s;
		if (trim == null) {
			trim = null;
		} else {
			int len = trim.length() - 1;
			int i = 0;			
			String whitespace = " \r\n\t\u3000\u00a0\u2007\u202f";
			while (i <= len && whitespace.indexOf(trim.charAt(i)) >= 0) {
				i++;
			}
			while (len >= i && whitespace.indexOf(trim.charAt(len)) >= 0) {
				len--;
			}
			trim = trim.substring(i, len + 1);
		}
		return trim;
	}
	
	public static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}

}
