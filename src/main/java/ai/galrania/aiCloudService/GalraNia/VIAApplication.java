/*
 * Acts as a static message hub between activities and two services, the SDK service and the box
 * service, each with its own channel in both directions. Each channel pairs one
 * activity-to-service listener, replaced on every set call, with a list of service-to-activity
 * listeners that is created on first registration. The listeners and the application instance sit
 * in static fields, so every caller shares them. getInstance and getContext return null until
 * onCreate has run.
 */
package ai.galrania.aiCloudService.GalraNia;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.CommunicationAssist;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class VIAApplication extends Application {
	private static VIAApplication viaApplicationSingleton;
	private static CommunicationAssist mSDKServiceListener;
	private static CommunicationAssist mBoxServiceListener;
	
	private static List<CommunicationAssist> mServiceToActivityListenerList;
	private static List<CommunicationAssist> mBoxServiceToActivityListenerList;
	
	public static VIAApplication getInstance() {
		return viaApplicationSingleton;
	}
	
	/**
	 * Only one listener is kept, so a later call replaces the earlier one. Passing null makes
	 * sendMessageFromActivtyToService return false without delivering.
	 */
	public void setActivityToServiceListener(CommunicationAssist listener){
		mSDKServiceListener = listener;
	}
	/**
	 * Service to Activity
	 */
	public void registerToSDKServices(CommunicationAssist listener) {
		if (mServiceToActivityListenerList == null){
			mServiceToActivityListenerList = new ArrayList<CommunicationAssist>();
		}
		// The contains check keeps a listener from being added twice, so it receives each
		// broadcast once.
		if(!mServiceToActivityListenerList.contains(listener))
			mServiceToActivityListenerList.add(listener);
	}
	
	public void unregisterFromSDKServices(CommunicationAssist listener) {
		if (mServiceToActivityListenerList != null){
			// A null listener is ignored. A removed listener is left out of later broadcasts.
			if (listener != null)
				mServiceToActivityListenerList.remove(listener);
		}
	}

	public void sendMessageFromServiceToActivity(int arg, int sound, int where, Bundle data, Object obj) {
		// Before the first registration the list is null, so messages sent then are dropped.
		if (mServiceToActivityListenerList == null)
			return;
		for (CommunicationAssist listener : mServiceToActivityListenerList) { 
			listener.callBack(arg, sound, where, data, obj);
		}
	}
	
	/**
	 * Activty to Service
	 */
	public boolean sendMessageFromActivtyToService(int arg, int sound, int where, Bundle data, Object obj) {
		// The result only tells whether a listener was set; it says nothing about what the
		// callback did.
		boolean responseSuccess = false;
		if (mSDKServiceListener != null) {
			mSDKServiceListener.callBack(arg, sound, where, data, obj);
			responseSuccess = true;
		}
		return responseSuccess;
	}
	
	
	public void setActivityToBoxServiceListener(CommunicationAssist listener){
		mBoxServiceListener = listener;
	}
	/**
	 * BoxService to  Activity
	 */
	public void registerToBoxServices(CommunicationAssist listener) {
		// This uses the same lazy creation and duplicate check as the SDK channel, but on a
		// separate list, so a listener registered here gets only box service messages.
		if (mBoxServiceToActivityListenerList == null){
			mBoxServiceToActivityListenerList = new ArrayList<CommunicationAssist>();
		}
		if(!mBoxServiceToActivityListenerList.contains(listener))
			mBoxServiceToActivityListenerList.add(listener);
	}
	
	public void unregisterFromBoxServices(CommunicationAssist listener) {
		if (mBoxServiceToActivityListenerList != null){
			if (listener != null)
				mBoxServiceToActivityListenerList.remove(listener);
		}
	}

	public void sendMessageFromBoxServiceToActivity(int arg, int sound, int where, Bundle data, Object obj) {
		if (mBoxServiceToActivityListenerList == null)
			return;
		for (CommunicationAssist listener : mBoxServiceToActivityListenerList) { 
			listener.callBack(arg, sound, where, data, obj);
		}
	}
	
	/**
	 * Activty to BoxService
	 */
	public boolean sendMessageFromActivtyToBoxService(int arg, int sound, int where, Bundle data, Object obj) {
		boolean responseSuccess = false;
		if (mBoxServiceListener != null) {
			mBoxServiceListener.callBack(arg, sound, where, data, obj);
			responseSuccess = true;
		}
		return responseSuccess;
	}
	
	
	private static Context context;

	  @Override
	  public void onCreate() {
	    super.onCreate();
	    // Set here so getInstance and getContext work from anywhere once the process has created
	    // the application.
	    viaApplicationSingleton = this;
	    context = getApplicationContext();
	  }

	  public static Context getContext() {
	    return context;
	  }
}
