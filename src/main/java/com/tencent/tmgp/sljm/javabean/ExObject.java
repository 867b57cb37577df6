/*
 * Base class whose toJson serialises the subclass instance through ExchangeData.GSON.
 */
package com.tencent.tmgp.sljm.javabean;

/**
 * Gson object
 */
public class ExObject {
	protected String toJson() {
        return ExchangeData.GSON.toJson(this);
    }
}
