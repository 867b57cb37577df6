/*
 * Wraps one msg string, converted to and from JSON through ExchangeData.GSON; toString returns
 * that JSON, so logging shows the serialised form.
 */
package com.tencent.tmgp.sljm.javabean;

public class ExMessage {
    public String msg;

    public ExMessage() { }

    public ExMessage(String msg) {
        this.msg = msg;
    }

    public static ExMessage FromJson(String json) {
        return ExchangeData.GSON.fromJson(json, ExMessage.class);
    }

    public String toJson() {
        return ExchangeData.GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
