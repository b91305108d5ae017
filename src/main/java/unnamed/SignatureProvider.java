package unnamed;

/**
 * Signs a request or reply string; the signature is compared case-insensitively.
 */
public interface SignatureProvider {
    String sign(String content);
}
