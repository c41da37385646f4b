/*
 * Holds server base addresses as mutable static strings; a static initializer picks one endpoint
 * set by isProduce, which is false, so the non-production addresses are assigned.
 */
package com.soltalio.devicehttp.config;

public class CommonValue {
	public  static String BASE_NALI_URL="http://203.0.113.10:8087/healthSer-base/*.jsonRequest";
	
	public  static String BASE_URL="http://203.0.113.20:8088/healthChat/";
	
  public  static String  LoginBase = "http://api-test.example:8280/ehealth-base-test/";

  public  static String SelrozoUrl = "http://api-test.example:8280/ehealth-base-test/*.jsonRequest";

 public static String LoginUrl="logon/login";

    public static  String BaseWeb = "http://203.0.113.10:8087/";


	public static boolean isProduce = false;
	static {
		// LoginBase, SelrozoUrl and LoginUrl are not touched here and keep their declared values
		// in both branches.
		if(isProduce){
			BASE_URL = "http://chat-prod.example/healthChat/";
			BASE_NALI_URL = "https://portal-prod.example/healthSer-base/*.jsonRequest";
			BaseWeb = "https://portal-prod.example/";
		}else{
			BASE_URL = "http://203.0.113.20:8088/healthChat/";
			BASE_NALI_URL="http://203.0.113.10:8087/healthSer-base/*.jsonRequest";
			BaseWeb = "http://203.0.113.10:8087/";
		}
	}

}
