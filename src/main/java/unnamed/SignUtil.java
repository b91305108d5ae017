package unnamed;

/**
 * The pay SDK's signer: lowercase hex of Md5Digest over the string.
 */
public final class SignUtil implements SignatureProvider {

    @Override
    public String sign(String content) {
        byte[] digest = new Md5Digest(this, content).digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
