package com.galrivex.base;

class GLOBAL {
	
	//Start name urls for the pictures and files
	public static final String namePxApp = "app";			//example: appico.png
	public static final String namePxLesson = "lesson";		//examples: lesson01\title.png
	public static final String namePxStep = "step_";		//example: step_01.jpg
	public static final String nameNoMedia = ".nomedia";
	
	//File Name Body's
	public static final String imgBackgorundFile = "bg.png";		
	public static final String imgIconFile = "ico.png";			
	public static final String imgIconBigFile = "icon_big.jpg";	
	public static final String imgIconMoreAppsFile = "icon_moreapps.png";
	
	//Extention
	public static final String imgExt = ".png";
	/**
	 * DetailsActivity reads this from assets. Its root holds one <recipe> element per lesson, in
	 * lesson order.
	 */
	public static final String xmlListFile = "listdata.xml";
	
    
	//Android drawables. Define images added by the developer.
    public static final String resIconLock = "ico_rate";
    public static final String resIconBuye = "ico_buy";
    public static final String resIconPoll = "ico_poll";
	
    //Image Alpha
	public static final int alfaOff = 255;
	/**
	 * Alpha is on Android's 0–255 scale: 255 is fully opaque, and 100 is about 39%.
	 */
	public static final int alfaOn = 100;
	
	
}
