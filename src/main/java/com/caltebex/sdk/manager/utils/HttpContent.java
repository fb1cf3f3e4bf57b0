/*
 * Builds a form body by string concatenation. The Builder starts with one pair, append adds more
 * pairs joined by '&', and create copies the text into an HttpContent that has no setter.
 */
package com.caltebex.sdk.manager.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * www表单内容：key=value&key=value，value按UTF-8编码
 */
public class HttpContent {

    private String content;

    public String getContent() {
        return content;
    }

    public static class Builder {
        private String content;

        public Builder(String key, String value) {
            // Only values are URL-encoded and keys go in as given: Builder("a","x
            // y").append("b","1&2") gives a=x+y&b=1%262.
            this.content = key + "=" + encode(value);
        }

        public Builder append(String key, String value) {
            this.content = content + "&" + key + "=" + encode(value);
            return this;
        }

        public HttpContent create() {
            HttpContent httpContent = new HttpContent();
            httpContent.content = content;
            return httpContent;
        }

        private static String encode(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this path is not
                // expected to run.
                throw new IllegalStateException(e);
            }
        }
    }
}
