package com.elrobex.braineyecore.elroBexAndroid.encryption;

import com.elrobex.braineyecore.elroBexAndroid.encryption.cipher.CipherWrapper;
import com.elrobex.braineyecore.elroBexAndroid.encryption.keystore.KeyStoreWrapper;

/**
 * Encrypts and decrypts strings with a key kept in the Android key store under {@code mAlias}.
 * Subclasses pick the key (a secret key, or a key pair on older systems) and hand it to the cipher.
 * Both methods return null when the key or the cipher fails, e.g. for a value that was never
 * stored.
 */
public abstract class EncryptionService {

	protected final KeyStoreWrapper mKeyStoreWrapper;
	protected final CipherWrapper mCipherWrapper;
	protected final String mAlias;

	EncryptionService(KeyStoreWrapper keyStoreWrapper, CipherWrapper cipherWrapper, String alias) {
		mKeyStoreWrapper = keyStoreWrapper;
		mCipherWrapper = cipherWrapper;
		mAlias = alias;
	}

	public abstract String encrypt(String data);

	public abstract String decrypt(String data);
}
