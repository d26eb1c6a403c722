/*
 * Starts the cross-promotion SDK initialization and shows its catalog once that initialization has
 * resolved. init stores the context and executor, launches DalrodexSdk.init and keeps the returned
 * Future. showCatalog shows the catalog at once if a result is already recorded. Otherwise it
 * waits on the Future on an executor thread. The catalog is always opened on the main looper. init
 * must run before showCatalog, which uses the mExecutor and mInitTask that init sets.
 */
package com.dalrodex.api.exchange;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TimeFormatException;

import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.utils.L;
import com.dalrodex.utils.Ln;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import mominis.common.DalrodexSdk;
import mominis.common.DalrodexSdk.DalrodexInitResult;
import mominis.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;

public class ExchangeManager {

	private static ExchangeManager sExchangeManager = null;
	private static Object sLockObject = new Object();
	
	private ExecutorService mExecutor;
	
	Future<DalrodexInitResult> mInitTask = null;
	DalrodexInitResult mResult;
	boolean mIsInit = false;
	private Context mContext;
	
	private ExchangeManager() {
	}
	
	public static ExchangeManager getInstance() {
		if (null == sExchangeManager) {
			synchronized (sLockObject) {
				if (null == sExchangeManager) {
					sExchangeManager = new ExchangeManager();
				}
			}
		}
		return sExchangeManager;

	}
	
	public void init(Application app, Context context,ExecutorService executor){
		mContext = context;
		mExecutor = executor;
		
		List<SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays.asList(SyncAdapterCategory.values());
		// This is the fallback, in seconds, used when the configuration read throws. It is
		// multiplied by 1000 below, so 1 becomes 1000 ms and a configured 5 becomes 5000 ms.
		int cpTimeout = 1;
		try {
			cpTimeout = DalrodexConfig.getInstance().getCPInitTimeout();
		} catch (Exception e) {
			L.e(e, "could not read dalrodex init timeout from conifugration");
		}
		mInitTask = DalrodexSdk.init(app, cpTimeout*1000, categoriesToUnblockAfterInit);
	}

	public void showCatalog() {
		if(mIsInit) {
			showCatalog_internal();
			return;
		}
		
		//run on background thread
		mExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Each failure branch also sets mIsInit, so the catalog is shown whatever the
					// outcome and later calls skip the wait.
					if (!mIsInit) {
						mResult = mInitTask.get();
						mIsInit = true;
					}
				} catch (TimeFormatException e) {
					mResult = DalrodexInitResult.TIMEOUT;
					mIsInit = true;
					Ln.w("Cross promotion sdk has timed out");
				} catch (InterruptedException e) {
					mResult = DalrodexInitResult.INTERRUPTED;
					mIsInit = true;
					Ln.w(e, "get() interrupted but task was done!");
				} catch (ExecutionException e) {
					mResult = DalrodexInitResult.FAILURE;
					mIsInit = true;
					Ln.e(e, "SDK initialization failed");
				}
				if (mIsInit) {
					//This is run on Background thread as well
					showCatalog_internal();
				}
			}
		});		
	}
	
	private void showCatalog_internal() {
		// On the main thread the catalog is shown directly; from any other thread the call is
		// posted to a main-looper Handler.
		if ( Looper.myLooper() == Looper.getMainLooper() ) {
		    DalrodexSdk.showCatalog(mContext, null, Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
		    Handler handler = new Handler(Looper.getMainLooper());
		    handler.post(new Runnable() {
				
				@Override
				public void run() {
					DalrodexSdk.showCatalog(mContext, null, Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			});
		}
	}
}
