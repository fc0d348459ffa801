/*
 * Encrypts and decrypts files in place with AES, using the password's bytes as the key. Each
 * operation streams the source through a cipher into a sibling file whose name has "_temp" before
 * the extension. It then deletes the source and renames the temp file back to the original path
 * using the two path helpers. Encryption runs on a new thread and reports failure through a
 * callback; decryption runs on the caller's thread and returns the file or null.
 */
package com.elrobex.braineyecore.elroBexAndroid.encryption;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class FileCipher {

	/** Told when encryptAsync fails, so the caller knows toEncrypt was not encrypted. */
	public interface OnEncryptionFailed {
		void onEncryptionFailed(File toEncrypt, Exception e);
	}

	/**
	 * Returns at once; onFailed is called on the worker thread if any step throws, and there is no
	 * success callback.
	 */
	public void encryptAsync( final File toEncrypt , final String password, final OnEncryptionFailed onFailed) {
		new Thread() {

			@Override
            public void run() {
                FileInputStream fis;
                try {
                    fis = new FileInputStream(toEncrypt);

                    File temp = new File( appendTempToFileName(toEncrypt) );
                    if (!temp.exists())
                        temp.createNewFile();
                    FileOutputStream fos = new FileOutputStream(temp);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);

                    Cipher cipher = Cipher.getInstance("AES");
                    // The password's bytes in the platform default charset serve directly as the
                    // key, so their count must be a length AES accepts, such as 16, or init throws
                    // and onFailed is called.
                    byte[] passwordBytes = password.getBytes();
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(passwordBytes, 0, passwordBytes.length, "AES"));
                    // Encryption happens on the read side: CipherInputStream pulls plaintext from
                    // fis and yields ciphertext, so the loop writes ciphertext to temp.
                    CipherInputStream cis = new CipherInputStream(fis, cipher);
                    byte[] buffer = new byte[1024 * 64];
                    int len;
                    while ((len = cis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    // Closing flushes the buffered bytes to temp before the source is deleted.
                    bos.close();
                    toEncrypt.delete();

                    // Stripping "_temp" gives back the source path, e.g. /d/a_temp.txt becomes
                    // /d/a.txt.
                    File renamed = new File( removeTempFromFilePath(temp));
                    if(!renamed.exists())
                        renamed.createNewFile();
                    temp.renameTo(renamed);

                    temp.delete();

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailed.onEncryptionFailed(toEncrypt, e);
                }
            }

		}.start();
	}

	/**
	 * Runs on the calling thread and returns the decrypted file under toDecrypt's original path,
	 * or null on any exception.
	 */
	public File decrypt(File toDecrypt, String password) {
        try {
            File tempDecrypted = new File(appendTempToFileName(toDecrypt));
            if (!tempDecrypted.exists())
                tempDecrypted.createNewFile();
            FileInputStream inputStream = new FileInputStream(toDecrypt);
            FileOutputStream outputStream = new FileOutputStream(tempDecrypted);

            Cipher cipher = Cipher.getInstance("AES");
            byte[] key = password.getBytes();
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key, 0, key.length, "AES"));
            // Here the cipher sits on the output side, decrypting bytes as they are written.
            CipherOutputStream cos = new CipherOutputStream(outputStream,
                    cipher);
            byte[] buffer = new byte[1024 * 64];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                cos.write(buffer, 0, len);
            }
            cos.flush();
            // Closing finalizes the cipher; if it throws, null is returned before toDecrypt is
            // deleted.
            try {
                cos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            toDecrypt.delete();

            File renamed = new File( removeTempFromFilePath(tempDecrypted));
            if(!renamed.exists())
                renamed.createNewFile();
            tempDecrypted.renameTo(renamed);

            tempDecrypted.delete();
            return renamed;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * /d/a.txt gives /d/a_temp.txt, and /d/a gives /d/a_temp; comparing with the last separator
     * ignores dots in folder names, so /d.x/a gives /d.x/a_temp.
     */
    private String appendTempToFileName(File file) {
        String filePath = file.getAbsolutePath();
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex > filePath.lastIndexOf(File.separatorChar))
            return filePath.substring(0, dotIndex) + "_temp" + filePath.substring(dotIndex);
        else
            return filePath + "_temp";
    }

    /**
     * Paths whose base does not end in "_temp" come back unchanged.
     */
    private String removeTempFromFilePath(File file) {
        String filePath = file.getAbsolutePath();
        int dotIndex = filePath.lastIndexOf(".");
        // With no dot in the file name, the whole path is the base and the extension is empty.
        if (dotIndex <= filePath.lastIndexOf(File.separatorChar))
            dotIndex = filePath.length();
        String base = filePath.substring(0, dotIndex);
        if(!base.endsWith("_temp"))
            return filePath;
        else
            return base.substring(0, base.length() - "_temp".length()) + filePath.substring(dotIndex);
    }



}
