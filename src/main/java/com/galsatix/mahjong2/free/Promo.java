/*
 * Chooses which app the main menu promotes and stores the choice in private shared preferences.
 * init loads the saved title and link, replaces a link whose app is already installed with the
 * first uninstalled entry from a fixed list, then starts a background download. The download
 * overwrites the saved pair with a link from its first line and a title from its second line, then
 * runs the same replacement check. The static fields are shared with the rest of the app and can
 * be written from the timer thread.
 */
package com.galsatix.mahjong2.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Promo {
	private Context context;
	static final String PromoMainMenuDownloadURL = "http://promo.example/promo/mahjong2_google_menuitem.txt";
	static final String PromoFinalTowerDownloadURL = "http://promo.example/promo/mahjong2_google_finaltower.txt";
	static final String PromoSave_MainMenu_Text = "promomainmenutext";
	static final String PromoSave_MainMenu_URL = "promomainmenuurl";
	static final String PromoSave_FinalTower_Text = "promofinaltowertext";
	static final String PromoSave_FinalTower_URL = "promofinaltowerurl";
	static final String PromoSave_Name = "mahjongpromo";
	
	/**
	 * Parallel arrays: a title at index i belongs to the package id at the same index, and
	 * RefreshPromoFromList walks them together.
	 */
	static String PromoTextList[] = {"Mahjong 3","Mahjong","Solitaire","Spider Solitaire","Freecell Solitaire"};
	static String PromoPackageList[] = {"com.galsatix.mahjong3.google.free",
										"com.galsatix.mahjong",
										"com.galsatix.solitaire1.free",
										"com.galsatix.spider1.free",
										"com.galsatix.freecell.free"};
	
	/**
	 * Static and public, so other classes read the current promotion directly; all four are null
	 * until init or a download sets them.
	 */
	public static String PromoMainMenuText = null;
	public static String PromoMainMenuURL = null;
	public static String PromoFinalTowerText = null;
	public static String PromoFinalTowerURL = null;	

	public Promo(Context context) {
		this.context = context;
	}
	
	/**
	 * Only the main-menu pair is loaded from preferences; the final-tower fields stay null until
	 * DownloadPromoFinalTower runs.
	 */
	public void init() {
		SharedPreferences preferences = context.getSharedPreferences(PromoSave_Name, Context.MODE_PRIVATE);
		PromoMainMenuText = preferences.getString(PromoSave_MainMenu_Text, PromoTextList[0]);
		PromoMainMenuURL = preferences.getString(PromoSave_MainMenu_URL, PromoPackageList[0]);
		
		RefreshPromoFromList();
		DownloadPromo();
	}
	
	/**
	 * Keeps the current promotion unless its package is already installed, in which case it saves
	 * the first listed package that is missing as a market link.
	 */
	void RefreshPromoFromList() {
		String currentPack = "";
		// The package id is everything after "?id="; if the marker is missing or starts the
		// string, currentPack stays empty.
		if(PromoMainMenuURL.indexOf("?id=com.galsatix.")>0) {
			currentPack = PromoMainMenuURL.substring(PromoMainMenuURL.indexOf("?id=com.galsatix.")+4,PromoMainMenuURL.length());
		}
		//check if current adv packet already installed
		if(!isInstalled(currentPack)) {
			return;
		}
		
		//check if other packet installed
		for(int i=0;i<PromoTextList.length;i++) {
			// The first missing package wins, and its title and link are committed at once; if
			// every listed package is installed, the current values are kept.
			if(!isInstalled(PromoPackageList[i])) {
				//if not installed, save this packet as adv packet
				PromoMainMenuText = PromoTextList[i];
				PromoMainMenuURL = "market://details?id="+PromoPackageList[i];
				//set to save file
				SharedPreferences.Editor editor = context.getSharedPreferences(Promo.PromoSave_Name, Context.MODE_PRIVATE).edit();
				editor.putString(Promo.PromoSave_MainMenu_Text, PromoMainMenuText);
				editor.putString(Promo.PromoSave_MainMenu_URL, PromoMainMenuURL);
				editor.commit();
				
				return;
			}
			
			if(i>=4)
				break;
		}
	}
	
	//check if packet installed 
	private boolean isInstalled(String appPackageName)
	{
	    boolean installed;
	    // Installed means getPackageInfo returns without NameNotFoundException.
	    PackageManager pm = context.getPackageManager();
	    try
	    {
	        pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
	        installed = true;
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	        installed = false;
	    }
	    return installed;
	}
	
	/**
	 * Runs once, without delay, on a new Timer thread, so init returns before the network request
	 * finishes.
	 */
	void DownloadPromo() {
	    Timer timer = new Timer();
	    TimerTask task = new TimerTask()
	    {
	       @Override
	       public void run()
	       {
	    	   try {
	   				HttpClient client = new DefaultHttpClient();  
	   				HttpGet request = new HttpGet(PromoMainMenuDownloadURL);
	   				HttpResponse response = client.execute(request);
	   				HttpEntity entity = response.getEntity();
	   				if (entity != null) {
	   					String data = EntityUtils.toString(entity);
	   					// A leading three-character marker is removed before the lines are split.
	   					if(data.startsWith("ï»¿"))
	   						data = data.substring(3);
	   					
	   					// Expects CRLF line breaks: line one is the link and line two is the
	   					// title. With a single line, the link field is already replaced when the
	   					// second index throws; the catch then skips saving.
	   					String dataList[] = data.split("\r\n");
	   					PromoMainMenuURL = dataList[0];
	   					PromoMainMenuText = dataList[1];
	   					
	   					SharedPreferences.Editor editor = context.getSharedPreferences(PromoSave_Name, Context.MODE_PRIVATE).edit();
	   					editor.putString(PromoSave_MainMenu_Text, PromoMainMenuText);
	   					editor.putString(PromoSave_MainMenu_URL, PromoMainMenuURL);
	   					editor.commit();
	   					
	   					// Rechecks the downloaded link so that an app which is already installed
	   					// is replaced by a missing one.
	   					RefreshPromoFromList();
	   				}
	   			} catch(Exception e) {
	   				e.printStackTrace();
	   			}
	       }
	    };
	    timer.schedule(task, 0);
	}

	/**
	 * Same download and save as DownloadPromo, but without the follow-up installed-package check.
	 */
	void DownloadPromoMainMenu() {
	    Timer timer = new Timer();
	    TimerTask task = new TimerTask()
	    {
	       @Override
	       public void run()
	       {
	    	   try {
	   				HttpClient client = new DefaultHttpClient();  
	   				HttpGet request = new HttpGet(PromoMainMenuDownloadURL);
	   				HttpResponse response = client.execute(request);
	   				HttpEntity entity = response.getEntity();
	   				if (entity != null) {
	   					String data = EntityUtils.toString(entity);
	   					if(data.startsWith("ï»¿"))
	   						data = data.substring(3);
	   					
	   					String dataList[] = data.split("\r\n");
	   					PromoMainMenuURL = dataList[0];
	   					PromoMainMenuText = dataList[1];
	   					SharedPreferences.Editor editor = context.getSharedPreferences(PromoSave_Name, Context.MODE_PRIVATE).edit();
	   					editor.putString(PromoSave_MainMenu_Text, PromoMainMenuText);
	   					editor.putString(PromoSave_MainMenu_URL, PromoMainMenuURL);
	   					editor.commit();
	   				}
	   			} catch(Exception e) {
	   				e.printStackTrace();
	   			}
	       }
	    };
	    timer.schedule(task, 0);
	}
	
	/**
	 * Runs on the caller's thread with no timer, so the calling thread blocks until the request
	 * completes.
	 */
	void DownloadPromoFinalTower() {
		try {
			HttpClient client = new DefaultHttpClient();  
			HttpGet request = new HttpGet(PromoFinalTowerDownloadURL);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String data = EntityUtils.toString(entity);
				if(data.startsWith("ï»¿"))
					data = data.substring(3);
				// Everything before the first CRLF is the link; the rest, with carriage returns
				// removed, is the text, so it may span several lines. If there is no CRLF, the
				// index is -1, substring throws, and the catch leaves the fields and preferences
				// unchanged.
				int firstEndLine = data.indexOf("\r\n");
				
				PromoFinalTowerURL = data.substring(0, firstEndLine);
				PromoFinalTowerText = data.substring(firstEndLine+2).replaceAll("\r", "");
				SharedPreferences.Editor editor = context.getSharedPreferences(PromoSave_Name, Context.MODE_PRIVATE).edit();
				editor.putString(PromoSave_FinalTower_Text, PromoFinalTowerText);
				editor.putString(PromoSave_FinalTower_URL, PromoFinalTowerURL);
				editor.commit();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
