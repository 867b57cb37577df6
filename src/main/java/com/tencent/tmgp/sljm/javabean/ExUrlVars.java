/*
 * Carries seven string fields; toJson serialises them through ExchangeData.GSON, and toString
 * returns that JSON.
 */
package com.tencent.tmgp.sljm.javabean;

/**
 * 提供用于unity和android进行通信的类
 */
public class ExUrlVars extends ExObject {

	public String v_a;
	public String v_j;
    public String v_pa;
    public String v_pb;
    public String v_pc;
    public String v_pd;
    public String v_pe;
	
    @Override
	protected String toJson() {
        return ExchangeData.GSON.toJson(this);
    }

	@Override
	public String toString() {
		return toJson();
	}
}
