/*
 * Carries the single content string that ActivationParser copies from the "content" field of a
 * successful response.
 */
package com.ew.swsdk.bean;

public class ActivationData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ActivationData{" +
                "content='" + content + '\'' +
                '}';
    }
}
