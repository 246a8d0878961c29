/*
 * Stand-in for sun.misc.BASE64Decoder, a JDK 8 internal class that Java 9 and later lack.
 * Only the call that Authentication.getFromBASE64 makes, handed on to java.util.Base64.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws Exception {
        return Base64.getMimeDecoder().decode(s);
    }
}
