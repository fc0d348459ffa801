package com.elrobex.braineyecore.elroBexAndroid.encryption.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES/GCM with a secret key from the key store. The cipher picks a fresh 12-byte IV for each
 * value; it is stored in front of the cipher text, and the whole is kept as Base64 text.
 * Returns null when the value can't be encrypted or decrypted (e.g. null, empty or tampered).
 */
public class AESCipherWrapper extends CipherWrapper {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_LENGTH_BITS = 128;

	@Override
	public String encrypt(String data, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] iv = cipher.getIV();
			byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			byte[] stored = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, stored, 0, iv.length);
			System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
			return Base64.encodeToString(stored, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String decrypt(String data, Key key) {
		try {
			byte[] stored = Base64.decode(data, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, stored, 0, IV_LENGTH));
			byte[] decrypted = cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
