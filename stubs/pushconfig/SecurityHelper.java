/* Stand-in for the OPPO/HeyTap push SDK's DES helper (the SDK is not served by any package registry): only the member the app calls. */
package pushconfig;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class SecurityHelper {
    private SecurityHelper() {
    }

    /** Decrypts Base64 DES text with the given key; throws on bad input, as callers expect. */
    public static String desDecrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
