/*
 * Sends a single blocking form POST over HttpURLConnection and returns the whole response body as
 * UTF-8 text, or logs and returns null when any step fails.
 */
package com.caltebex.sdk.manager.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http工具类
 */
public class HttpUtil {

    /**
     * 以www表单POST，返回响应内容，请求失败返回null
     */
    public static String post(String url, String content) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and each read give up after 10 s; the timeout exception ends in the catch
            // below and gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(content.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for an HTTP error status, so 4xx and 5xx replies also return
            // null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("HttpUtil", "post fail=>" + url + " " + e);
            return null;
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
