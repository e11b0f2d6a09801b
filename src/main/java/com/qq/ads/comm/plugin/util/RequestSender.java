/*
 * Issues GET requests through the NetworkClient singleton. The shorter overloads fill in defaults
 * (high priority, no headers, no callback), and all of them funnel into the four-argument get,
 * which logs and drops an empty URL, builds a SimpleRequest, copies any headers and submits it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.net.http.SimpleRequest;

import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class RequestSender
{
	public static void get(final String url)
	{
		get(url, true, null);
	}
	
	public static void get(String url, NetCallback base)
	{
		get(url, true, base);
	}
	
	public static void get(String url, boolean isH)
	{
		get(url, isH, null);
	}
	
	public static void get(String url, boolean isH,
			NetCallback base)
	{
		get(url, isH, null, base);
	}
	
	public static void get(final String url, boolean isH,
			Map<String, String> headers,
			NetCallback base)
	{
		// TextUtils.isEmpty catches both null and empty URLs.
		if(TextUtils.isEmpty(url))
		{
			Logger.log(StringDecoder2.decode(new byte[] {}, 89), new Object[0]);
			return;
		}

		Logger.log(StringDecoder.decode(new byte[] {}, 70) + url, new Object[0]);
		Request request = new SimpleRequest(url, Request.Method.GET, null);
		if (null != headers)
		{
			for (Map.Entry<String, String> entry : headers.entrySet())
			{
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		
		Logger.log(StringDecoder2.decode(new byte[] {}, 100), Logger.describe(request));

		// isH true means Priority.High and false Priority.Low; a null base is replaced by a
		// callback that only logs the exception or the status code.
		NetworkClient.getInstance().submit(request,
				isH ? NetTask.Priority.High
						: NetTask.Priority.Low,
				base == null ? new NetCallback()
				{
					
					@Override
					public void onException(Exception e1)
					{
						Logger.log(StringDecoder2.decode(new byte[] {}, 87) + url
								+ StringDecoder.decode(new byte[] {}, 134)
								+ e1.getMessage());
					}
					
					// Only the status code is logged; the response body is not read here.
					@Override
					public void onResponse(Request connection,
							Response response)
					{
						Logger.log(StringDecoder2.decode(new byte[] {}, 136)
								+ url
								+ StringDecoder.decode(new byte[] {}, 31)
								+ response.getStatusCode(), new Object[0]);
					}
				} : base);
	}
}
