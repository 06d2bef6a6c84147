/*
 * Static holder for ad network IDs and for tracking installs that follow ad clicks. setID copies
 * the IDs into Constant and records which networks have usable IDs in adIdIsExistMap.
 * setValueForJSONObject takes a clicked link, follows at most one redirect on a worker thread,
 * pulls out the package name and saves it with its position and award under per-package keys.
 * checkUserTask starts one polling thread that later finds the installed package and calls
 * awardCallBack, which reads those saved keys. mActivity must be set before a position report is
 * sent, since its package name is read then.
 */
package com.belvalix.admobsdk;

import android.app.Activity;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.HttpRequest;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.NativeData;
import com.belvalix.admobsdk.other.Tool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BananaIDCenter
{
	/**
	 * Host activity; request_positionInfo reads its package name, so it must be assigned before
	 * any ad click is handled.
	 */
	public static Activity mActivity = null;
	public static Random mRandom = new Random();//随机对象.
	//广告ID类型.
	public enum AdIdType
	{
		fackbookId,//facebook的ad_id.
		fackbookKey,//facebook的key.
		chartBoost,
		adColony,
	};
	/**
	 * Filled by setID; a type has an entry only after setID or setIsExistForAdIdType has run for
	 * it.
	 */
	public static Map<AdIdType, Boolean> adIdIsExistMap = new HashMap<AdIdType, Boolean>();//各个广告id是否存在的map.
	public BananaIDCenter(){}
	public static void init()
	{
		BananaCommonCenter.isAdDeploy[0] = true;//虚拟广告部署.
	}
	/**
	 * nextInt(100)+1 gives 1..100, so the rate acts as a percent: rate 1 is true for 1 draw in
	 * 100, 0 is never true, and 100 or more is always true.
	 */
	public static boolean isSpecialInterstitial()
	{
		//产生一个1-100之间的随机数.
		int random = mRandom.nextInt(100) + 1;
		if(random <= Constant.specialInterstitialRate)
		{
			return true;
		}
		return false;
	}
	public static void setSpecialInterstitialRate(int rate)
	{
		Constant.specialInterstitialRate = rate;
	}
	public static void setSpecialInterstitialType(int type)
	{
		Constant.specialInterstitialType = type;
	}
	/**
	 * Matching ignores case; any value other than fb or am leaves the current banner type
	 * unchanged.
	 */
	public static void setbannerType(String bannerType)
	{
		if(bannerType.equalsIgnoreCase("fb"))
		{
			Constant.bannerType = Constant.BannerType.fb;
		}
		else if(bannerType.equalsIgnoreCase("am"))
		{
			Constant.bannerType = Constant.BannerType.am;
		}
	}
	//设置广告的ID.
	public static void setID(String  adMobId,
			String interstitial_Id,
			Map<String, String> interstitialIdMap,
			String adColonyAppId,
			String adColonyZoneId,
			String chartBoostAppId,
			String chartBoostAppSignature,
			String facebookId,
			String facebookKey)
	{
		Constant.id_adMobId = adMobId;
		Constant.id_InterstitialId = interstitial_Id;
		Constant.interstitialIdMap = interstitialIdMap;
		Constant.id_facebookId = facebookId;
		Constant.id_facebookKey = facebookKey;
		Constant.id_adColonyAppId = adColonyAppId;
		Constant.id_adColonyZoneId = adColonyZoneId;
		Constant.id_chartBoostAppId = chartBoostAppId;
		Constant.id_chartBoostAppSignature = chartBoostAppSignature;
		//设置各个ID是否存在.
		//facebook广告id
		if(facebookId.equals(""))
		{
			setIsExistForAdIdType(AdIdType.fackbookId, false);
		}
		else
		{
			setIsExistForAdIdType(AdIdType.fackbookId, true);
		}
		//facebook广告key
		if(facebookKey.equals(""))
		{
			setIsExistForAdIdType(AdIdType.fackbookKey, false);
		}
		else
		{
			setIsExistForAdIdType(AdIdType.fackbookKey, true);
		}
		//chartboost的ID.
		if(chartBoostAppId.equals("") || chartBoostAppSignature.equals(""))
		{
			setIsExistForAdIdType(AdIdType.chartBoost, false);
		}
		else
		{
			setIsExistForAdIdType(AdIdType.chartBoost, true);
		}
		//adColony的ID.
		if(adColonyAppId.equals("") || adColonyZoneId.equals(""))
		{
			setIsExistForAdIdType(AdIdType.adColony, false);
		}
		else
		{
			setIsExistForAdIdType(AdIdType.adColony, true);
		}
	}
	//判断广告ID是否存在.
	public static boolean getIsExistForAdIdType(AdIdType adIdType)
	{
		// The stored Boolean is unboxed, so the type must have been set first.
		return adIdIsExistMap.get(adIdType);
	}
	public static void setIsExistForAdIdType(AdIdType adIdType, boolean isExist)
	{
		adIdIsExistMap.put(adIdType, isExist);
	}
	
	
	
	
	
	
	
	
	
	private static Thread thread_checkUserTask = null;
	/**
	 * The null check lets only the first call start the thread; later calls build a Runnable that
	 * is never run.
	 */
	protected static void checkUserTask()
	{
		Tool.log_v("tao", "checkUserTask");
		//检查是否有完成的应用.
		Runnable runnable_checkUserTask = new Runnable()
		{
			@Override
			public void run()
			{
				while(true)
				{
					Tool.log_v("tao", "检查是否有下载完成的app_cb(二十秒钟一次)");
					try 
					{
						// An interrupt is only printed, and the loop goes on to the check.
						Thread.sleep(20000);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					Set<String> set = NativeData.getAppSet(NativeData.key_waitAppSet);
					for(String packName : set)
					{
						if(Tool.checkAPP(packName))
						{
							awardCallBack(packName);
							// At most one package is awarded per 20-second pass, and the award
							// removes it from the wait set, so any other installed packages are
							// handled on later passes.
							break;
						}
					}
				}
				
			}
		};
		if(thread_checkUserTask == null)
		{
			thread_checkUserTask = new Thread(runnable_checkUserTask);
			thread_checkUserTask.start();
		}
	}
	//应用下载完成后发放奖励.
	private static void awardCallBack(String packName)
	{
		// Award number and unit come from the keys written by setValueForJSONObject when the link
		// was clicked.
		if(BananaCommonCenter.mAdmobListener != null)
		{
			int awardNum = Tool.getIntForKey(packName + "_awardNum");
			String awardUnit = Tool.getStringForKey(packName + "_awardUnit");
			BananaCommonCenter.cb_AwardDialog(Language.cbAwardPrefix + " " + awardNum + " " + awardUnit);
			BananaCommonCenter.mAdmobListener.downloadFinished(awardNum);
		}
		//从等待列表中去除掉已经下载的包名.
		NativeData.removePackNameForAppSet(NativeData.key_waitAppSet, packName);
		//添加下载的位置.
		String position = Tool.getStringForKey(packName + "_position");
		NativeData.addPositionDownloadSet(position);
	}
	//解析URL来筛选packName
	public static void setValueForJSONObject(String packName)
	{
		//获取总开关.
		int all_switch = BananaCommonCenter.getAdAwardNum();
		// An award number of -1 turns off click tracking entirely.
		if(all_switch == -1)
			return;
		Tool.log_v("tao", "setValueForJSONObject");
		String tempStr = packName;
		// tempStr never changes inside the loop, so both passes see the same string; a market link
		// with no "=" keeps the whole input as packName.
		for(int i=0; i<2; i++)
		{
			// A non-market http link is resolved on a worker thread and comes back here with its
			// Location target; any other link is dropped.
			if(!tempStr.contains("market:"))
			{
				if(tempStr.contains("http:"))
					getUrlForUrl(tempStr);
				return;
			}
			if(tempStr.contains("="))
			{
				packName = tempStr.split("=")[1];
				if(packName.contains("&"))
				{
					packName = packName.split("&")[0];
				}
				continue;
			}
		}
		Tool.log_v("tao","保存等待列表");
		//获取包名成功后,存入等待列表.
		if(!Tool.checkAPP(packName))
		{
			NativeData.addPackNameForAppSet(NativeData.key_waitAppSet, packName);
			Tool.log_v("tao","点击chartboot游戏:" + packName);
			String position = BananaCommonCenter.getAdPosition();
			NativeData.addPositionClickSet(position);
			Tool.log_v("tao","点击chartboot位置:" + position);
			Tool.putStringForKey(packName + "_position", position);
			int awardNum = BananaCommonCenter.getAdAwardNum();
			Tool.putIntForKey(packName + "_awardNum", awardNum);
			String awardUnit = BananaCommonCenter.getAdAwardUnit();
			Tool.putStringForKey(packName + "_awardUnit", awardUnit);//保存单位,以后奖励弹出框需要用的到.
			// The timestamp is saved before the request is sent, so a failed report still waits a
			// full interval before the next one.
			boolean isOverdue = NativeData.isOverdueForString("position", Constant.intervalTime_chartboostInfo);
			if(isOverdue)
			{
				NativeData.putTimeForString("position");
				request_positionInfo();//请求后台信息.
			}
			//测试.
			Set<String> set = NativeData.getAppSet(NativeData.key_waitAppSet);
			for(String s : set)
			{
				Tool.log_v("tao", "app:" + s);
			}
		}
	}
	//在子线程中解析跳转后的url.
	private static void getUrlForUrl(final String url)
	{
		Runnable runnable_getUrlForUrl = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					URL linkUrl = new URL(url);
					HttpURLConnection httpConnection=(HttpURLConnection)linkUrl.openConnection ();
					// With redirects off, the Location header of the first response is the
					// redirect target; getHeaderField sends the request.
					httpConnection.setInstanceFollowRedirects(false);
					String newUrl = httpConnection.getHeaderField("Location");
					httpConnection.disconnect();
					// A response with no Location header ends the chain, so nothing is queued.
					if(newUrl != null)
					{
						setValueForJSONObject(newUrl);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable_getUrlForUrl).start();
	}
	//点击完广告后请求位置信息列表.
	private static void request_positionInfo()
	{
		Runnable runnable_sendPCListAndPositionUrl = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					JSONObject data = new JSONObject();
					data.put("packname", mActivity.getPackageName());
					JSONArray info = NativeData.getJSONArrayForPositionSet();
					Tool.log_v("tao", "info:" + info.toString());
					data.put("info", info);
					// Act 101 carries the host package name and the stored position info; the
					// response stream is closed unread.
					String urlParameter = HttpRequest.getUrlFromParameter(101, data);
					Tool.log_v("tao","101请求url:" + urlParameter);
					InputStream inputStream = Tool.getInputStreamForUrl(urlParameter);
					inputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable_sendPCListAndPositionUrl).start();
	}
}
