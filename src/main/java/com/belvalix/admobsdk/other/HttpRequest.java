/*
 * Builds report URLs that carry an act code and the URL-encoded JSON data, with test=1 always
 * appended.
 */
package com.belvalix.admobsdk.other;

import android.net.Uri;

import org.json.JSONObject;

public class HttpRequest
{
	//向后台请求PositionInfo.
	private static String mPositionUrl = "http://sdk.adpush.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	
	//拼接请求的url.
	public static String getUrlFromParameter(int act, JSONObject data)
	{
		String url = mPositionUrl + "?act=" + act + "&data=" + Uri.encode(data.toString()) + "&test=1";
		return url;
	}
}
