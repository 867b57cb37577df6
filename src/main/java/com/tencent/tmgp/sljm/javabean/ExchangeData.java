/*
 * A Gson-mapped message with public K and V fields. FromJson parses the game's JSON into one, and
 * toString returns toJson, so passing the object as text yields JSON such as {"K":"a","V":"b"}.
 */
package com.tencent.tmgp.sljm.javabean;

import com.google.gson.Gson;

/**
 * 游戏与插件之间传递的消息：K 是消息名，V 是它的值
 */
public class ExchangeData extends ExObject {

	public static final Gson GSON = new Gson();

	public String K;
	public String V;

	public ExchangeData() {}

	public ExchangeData(String K, String V) {
		this.K = K;
		this.V = V;
	}

	public static ExchangeData FromJson(String json) {
		return GSON.fromJson(json, ExchangeData.class);
	}

	@Override
	protected String toJson() {
		return GSON.toJson(this);
	}

	@Override
	public String toString() {
		return toJson();
	}

	public String getK() {
		return K;
	}

	public String getV() {
		return V;
	}
}
