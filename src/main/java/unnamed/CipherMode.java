/*
 * Direction of a cipher operation: ENCRYPT is tagged 0 and DECRYPT is tagged 1.
 */
package unnamed;

public enum CipherMode {
    ENCRYPT(0), DECRYPT(1);

    CipherMode(int code) {}
}
