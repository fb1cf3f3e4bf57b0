/*
 * Builds a string of key=value pairs joined by semicolons and wrapped in braces, so new
 * Builder("a", "x").append("n", 3).create() gives "{a=x;n=3}"; keys and values are concatenated as
 * they are, without quoting or escaping.
 */
package com.caltebex.sdk.manager.utils;

public class JsonContent {

    private String content;

    public String getContent() {
        return content;
    }

    public static class Builder {
        private String content;

        public Builder() {

        }

        /**
         * Starts the content with a first pair; on a builder made with the no-argument constructor
         * the first append starts it.
         */
        public Builder(String key, String value) {
            this.content = key + "=" + value;
        }

        public Builder(String key, int value) {
            this.content = key + "=" + String.valueOf(value);
        }

        public Builder append(String key, String value) {
            // The null check keeps a leading semicolon off the first pair on an empty builder.
            this.content = (content == null ? "" : content + ";") + key + "=" + value;
            return this;
        }

        public Builder append(String key, int value) {
            this.content = (content == null ? "" : content + ";") + key + "=" + String.valueOf(value);
            return this;
        }

        public JsonContent create() {
            JsonContent jsonContent = new JsonContent();
            // A builder with no pairs yields "{}".
            jsonContent.content = "{" + (content == null ? "" : content) + "}";
            return jsonContent;
        }
    }
}
