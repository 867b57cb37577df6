/*
 * Holds an address and a city code, converted to and from JSON through ExchangeData.GSON; toString
 * returns that JSON.
 */
package com.tencent.tmgp.sljm.javabean;

public class ExAmapAddress {
    public String citycode;
    public String address;

    public ExAmapAddress() { }

    /**
     * The argument order is address then citycode, the reverse of the field order.
     */
    public ExAmapAddress(String address, String citycode) {
        this.citycode = citycode;
        this.address = address;
    }

    public static ExAmapAddress FromJson(String json) {
        return ExchangeData.GSON.fromJson(json, ExAmapAddress.class);
    }

    public String toJson() {
        return ExchangeData.GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
