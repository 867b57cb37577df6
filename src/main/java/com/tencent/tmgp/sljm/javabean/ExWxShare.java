/*
 * Share request that FromJson parses through ExchangeData.GSON. SLJWx.shareImageWx reads
 * strPicByte as the image and url as a float scale rate. It also reads type, where 1 selects the
 * timeline scene and any other value a chat session.
 */
package com.tencent.tmgp.sljm.javabean;

public class ExWxShare  extends ExObject {

	public String msg;

	/**
	 * base64编码的数据
	 */
	public String strPicByte;

	/**
	 * 分享链接
	 */
	public String url;

	/**
	 * 分享标题
	 */
	public String title;
	
	/**
	 * 标题描述
	 */
	public String description;

	/**
	 * 分享类型
	 */
	public int type;

	/**
	 * 分享类型
	 */
	public int shareType;
	
	public String key;

	
	public ExWxShare() {} 
	
	/**
	 * Sets every field except msg.
	 */
	public ExWxShare(String url,String title,String description,String strPicByte, int type, int shareType, String key) {
		this.url=url;
		this.title=title;
		this.description=description;
		this.strPicByte=strPicByte;
		this.type=type;
		this.shareType=shareType;
		this.key=key;
	}
	
	public static ExWxShare FromJson(String json){
    	return ExchangeData.GSON.fromJson(json, ExWxShare.class);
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
