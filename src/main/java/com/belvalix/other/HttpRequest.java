/*
 * Blocking HTTP helpers: build gateway URLs, open GET streams, parse JSON responses, and keep one
 * page URL for later reads.
 */
package com.belvalix.other;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest
{
	private static String mUrlAddress = "http://sdk.adpush.example/selfpush/selfpush/gameframe/www/wwwroot/gateway.php";
	private static String mUrlHtml = "";
	//获取请求网路response的输入流.
	public static InputStream getInputStreamFromUrl(String urlString)
	{
		InputStream inputStream = null;
		try
		{
			URL url=new URL(urlString);//创建URL
			HttpURLConnection c=(HttpURLConnection)url.openConnection();//打开一个HttpURLConnection连接.
			c.setRequestMethod("GET");//设置请求方法.
			c.setDoInput(true);//请求输入.
			c.connect();//建立连接到服务器.
			inputStream = c.getInputStream();//获取输入流.
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return inputStream;
	}
	public static String getUrlFromParameter(int act, JSONObject data)
	{
		// The data object is wrapped in square brackets, so the server receives a one-element JSON
		// array.
		String url = mUrlAddress + "?act=" + act + "&data=" + Uri.encode("[" + data.toString() + "]") + "&test=1";
		return url;
	}
	public static JSONObject getJSONObjectForInputStream(InputStream inputStream)
	{
		JSONObject jsonObject = null;
		String data_string = Tool.getStringForInputStream(inputStream);
		Tool.log_v("tao","data_string:" + data_string);
		// A body of exactly "0" means no data and gives null; a body that fails to parse also
		// gives null.
		if(data_string.equals("0"))//为空.
		{
			return null;
		}
		try
		{
			jsonObject = new JSONObject(data_string);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
		
	}
	public static void setUrlHtml(String fromId, String topackName, int lan, String screen)
	{
		mUrlHtml = "http://sdk.adpush.example/selfpush/selfpush/gameframe/www/wwwroot/selfpush.php?frompackname=" + fromId + "&topackname=" + topackName + "&lan=" + lan + "&screen=" + screen;
	}
	/**
	 * Empty until setUrlHtml has been called.
	 */
	public static String getUrlHtml()
	{
		return mUrlHtml;
	}
}
