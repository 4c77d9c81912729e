/*
 * Shared constants: WeChat app ID strings, chat and user type strings, and integer callback codes.
 */
package com.calmetra.enote;

public class Consts {
	/***微信AppId*/
    public final static String APP_ID_WEIXIN_SIGNED = "YOUR_WEIXIN_APP_ID_SIGNED";//签名APPID
    public final static String APP_ID_WEIXIN_TEST = "YOUR_WEIXIN_APP_ID_TEST";//测试APPID

    /**私聊**/
	public final static String TALK_TYPE_P2P = "p2p";
	/**群聊**/
	public final static String TALK_TYPE_LIVEROOM = "group";
	
	public final static String USER_TYPE_BUYER = "buy";
	public final static String USER_TYPE_SELLER = "seller";
	
	//回调
	public final static int USER_TYPE_SELLER_CODE = 10001;
	/**
	 * Each callback code is distinct, so a handler comparing them can tell the sources apart.
	 */
	public final static int USER_TYPE_BUYER_CODE = 10002;
	public final static int USER_TYPE_ADDRESS_CODE = 10004;
	public final static int IMAGEVIEWER_IMAGE_PICKER = 10006;
	public final static int IMAGEVIEWER_IMAGE_DETAIL = 10007;
	public static final int USER_TYPE_LOGIN_CODE = 10008;
    public static final int ADD_PRODUCT = 10009;

}
