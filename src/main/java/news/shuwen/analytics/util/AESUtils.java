package news.shuwen.analytics.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	/** Used to throw exceptions around errors involving all sorts of symmetric
	* encyrption and decryption. */
	public static class SymmetricEncrpytionException extends GeneralSecurityException {
		public SymmetricEncrpytionException() {
		}
		public SymmetricEncrpytionException(String message) {
			super(message);
		}
		public SymmetricEncrpytionException(String message,	Throwable cause) {
			super(message, cause);
		}
		public SymmetricEncrpytionException(Throwable cause) {
			super(cause);
		}
	}

	/**
	* Encrypts the given plaintext using AES/ECB/PKCS5Padding and the given
	* key and returns a base64-encoded encrypted string.
	*/
	public static String encrypt(String key, String plaintext)
	throws SymmetricEncrpytionException {
		try {
            byte[] raw = key.getBytes("UTF-8");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(plaintext.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		}
		catch (UnsupportedEncodingException e) { throw new SymmetricEncrpytionException(e); }
		catch (GeneralSecurityException e) { throw new SymmetricEncrpytionException(e); }
	}
}
