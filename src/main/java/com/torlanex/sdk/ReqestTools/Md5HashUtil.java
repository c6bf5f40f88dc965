/*
 * Builds MD5 request signatures: getSignByString joins the map's values in sorted key order,
 * appends the key string, and hashes the result into lowercase hex.
 */
package com.torlanex.sdk.ReqestTools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Md5HashUtil {

    /**
     * 获取md5签名字符串
     */
    public static String getSignByString(Map<String, String> params, String keys) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getMapString(params));
        buffer.append(keys);
        String signstr = buffer.toString();
        return getMd5HashSign(signstr);
    }

    public static String getMd5HashSign(String signstr) {
        String ret = new String();
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");

            md5.update(signstr.getBytes());
            byte b[] = md5.digest();
            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Each signed byte is shifted into 0..255 and padded to two hex digits, e.g. -1
                // becomes 255 "ff" and 10 becomes "0a", giving 32 characters in all.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            ret = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable the exception is printed and an empty string is returned.
        return ret;
    }


    /**
     * 获取map字符串,是按键排序后所有值的拼接(跳过Sign)
     */
    public static String getMapString(Map<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        // Keys are sorted lexicographically; values are trimmed and joined with no separator,
        // while null or blank values and the Sign key are dropped, e.g. {b:" 2 ", a:"1", Sign:"x"}
        // gives "12".
        List<String> list = new ArrayList<String>(params.keySet());
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            if (key.equals("Sign")) {
                continue;
            }
            String value = params.get(key);
            if (value != null && value.trim().length() > 0) {
                buffer.append(value.trim());
            }
        }
        return buffer.toString();
    }

}
