/*
 * Each method builds a fresh client bound to the given Context and SelrozoClientCallback and calls
 * execute on it straight away, so no client is reused between requests.
 */
package com.soltalio.devicehttp.config;

import android.content.Context;

import com.soltalio.devicehttp.impl.SelrozoClientCallback;

public class RestPostNaLiUtil {

	public static void restRequest(Context context,String method,String serviceId,String data,SelrozoClientCallback resultCall) {
		RestNaLiClient mClient = new RestNaLiClient(context,resultCall);
		mClient.execute(method, serviceId, data);
	}
	public static void restSelrozoRequest(Context context,String method,String serviceId,String data,SelrozoClientCallback resultCall) {
		SelrozoClient mClient = new SelrozoClient(context,resultCall);
		mClient.execute(method, serviceId, data);
	}
	public static void restRequestNaLiLogin(Context context,String data,String url,SelrozoClientCallback resultCall){
		// Here the URL goes to the constructor and only data to execute.
		NaLiLoginClient naLiLoginClient=new NaLiLoginClient(context,url,resultCall);
		naLiLoginClient.execute(data);
	}
	
}
