/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using the key, IV and padding choice
 * held in the public fields at call time. encrypt and decrypt both hand off to process, which
 * builds a new key spec, IV spec and Cipher on every call, so field changes take effect on the
 * next call and no cipher state carries over.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{

	public byte[] key = new byte[16];

	public byte[] iv = new byte[16];

	/**
	 * When false, NoPadding is used, so input must be a multiple of 16 bytes or doFinal throws
	 * IllegalBlockSizeException.
	 */
	public boolean pkcs7Padding = false;

	/**
	 * The arrays are stored by reference, so later edits the caller makes to them change later
	 * calls; the flag applies to both directions.
	 */
	public void setParams(byte[] akey, byte[] aiv, boolean unpad)
	{
		key = akey;
		iv = aiv;
		pkcs7Padding = unpad;
	}

	public byte[] encrypt(byte[] input)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException
	{
		// 1 is Cipher.ENCRYPT_MODE.
		return process(input, 1);
	}

	public byte[] decrypt(byte[] input)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException
	{
		// 2 is Cipher.DECRYPT_MODE.
		return process(input, 2);
	}

	public byte[] process(byte[] input, int mode)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		// The IV must be 16 bytes, the AES block size, or init throws
		// InvalidAlgorithmParameterException.
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		Cipher cipher;
		if (pkcs7Padding)
		{
			cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		}
		else
		{
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		}

		cipher.init(mode, skeySpec, ivSpec);

		byte[] result = cipher.doFinal(input);

		if (result == null)
		{
			return null;
		}
		else
		{
			return result;
		}
	}
}
