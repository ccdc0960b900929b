/*
 * Decrypts a DES-encrypted stream into an output stream; AudioPlayerService uses it to turn stored
 * .mp3E files into playable .mp3 files.
 */
package com.tellevan.mytourtalk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AudioEncrypter {

	// Runs the DES cipher in decrypt mode, writing the result to os.
	public static void decrypt(String key, InputStream is, OutputStream os) throws Exception {
		// Uses the key string's bytes in the platform charset; DESKeySpec takes the first 8 bytes
		// and rejects shorter keys.
		DESKeySpec dks = new DESKeySpec(key.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		SecretKey desKey = skf.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		// Closing the CipherOutputStream in copyStream writes the final cipher block, so the close
		// is required.
		copyStream(is, new CipherOutputStream(os, cipher));
	}
	
	private static void copyStream(InputStream is, OutputStream os)
	        throws IOException {
	    int i;
	    byte[] b = new byte[1024];
	    while ((i = is.read(b)) != -1) {
	        os.write(b, 0, i);
	    }
	    // Both streams are closed here, so callers must not reuse them.
	    is.close();
	    os.flush();
	    os.close();
	}	
	
}
