/*
 * JSON-backed carrier for clipboard text: FromJson parses it through the shared ExchangeData.GSON,
 * and toString returns the same object serialised back to JSON.
 */
package com.tencent.tmgp.sljm.javabean;

/**
 * 剪贴板数据
 */
public class ClipboardData extends ExObject {

    public String msg;
    public String data;

    public ClipboardData(){}

    public ClipboardData(String data){
        this.data = data;
    }

    public static ClipboardData FromJson(String json){
        return ExchangeData.GSON.fromJson(json, ClipboardData.class);
    }

    @Override
    protected String toJson() {
        return ExchangeData.GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
