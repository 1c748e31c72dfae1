package org.cocos2dx.javascript.common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies the signature of an IAP purchase record.
 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * True only when sign, in base64, is content's SHA256WithRSA signature under publicKey, an
     * X.509 key in base64; false on any error.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck: " + e);
            return false;
        }
    }

    public static String getPublicKey() {
        return Constants.PUBLIC_KEY;
    }
}
