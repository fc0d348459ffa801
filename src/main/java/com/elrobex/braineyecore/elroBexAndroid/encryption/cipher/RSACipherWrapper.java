package com.elrobex.braineyecore.elroBexAndroid.encryption.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with a key pair from the key store: encrypt with the public key, decrypt
 * with the private key. Values are kept as Base64 text and must be shorter than the key (a few
 * hundred bytes), which suits API keys, URLs and ids. Returns null when the value can't be
 * encrypted or decrypted.
 */
public class RSACipherWrapper extends CipherWrapper {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	@Override
	public String encrypt(String data, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String decrypt(String data, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
