/*
 * Starts the cross-promotion SDK's asynchronous init and opens its catalog once that init has
 * settled. init must run first: it stores the context and executor and keeps the Future returned
 * by DalrodexSdk.init. showCatalog opens the catalog directly when init has already been recorded;
 * otherwise it waits for the Future on the executor, records the outcome and then shows the
 * catalog even after a timeout, interruption or execution failure. showCatalog_internal keeps the
 * SDK call on the main thread.
 */
package com.dalrodex.api.exchange;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TimeFormatException;

import com.dalrodex.aspect.DalrodexAspect;
import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.utils.L;
import com.dalrodex.utils.Ln;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import mominis.common.DalrodexSdk;
import mominis.common.services.sync.SyncAdapterProvider;

public class ExchangeManager {
	private static ExchangeManager sExchangeManager = null;
	private Context mContext;
	private ExecutorService mExecutor;
	Future<DalrodexSdk.DalrodexInitResult> mInitTask = null;
	DalrodexSdk.DalrodexInitResult mResult;
	boolean mIsInit = false;
	private static Object sLockObject = new Object();

	private ExchangeManager() {
	}

	public static ExchangeManager getInstance() {
		// Double-checked lock on sLockObject so concurrent first calls create only one instance.
		if (null == sExchangeManager) {
			synchronized (sLockObject) {
				if (null == sExchangeManager) {
					sExchangeManager = new ExchangeManager();
				}
			}
		}

		return sExchangeManager;
	}

    /**
     * Initialize Exchange methods
     * @param application current running application
     * @param context current context
     * @param executor executor
     */
	public void init(Application application, Context context, ExecutorService executor) {
		mContext = context;
		mExecutor = executor;

		// Every sync adapter category is handed to the SDK, to be unblocked once init finishes.
		final List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.values());
		// Falls back to 1 if the config read throws. The value is in seconds, so 5 becomes 5000 ms
		// for DalrodexSdk.init.
		int cpTimeout = 1;
		try {
			cpTimeout = DalrodexConfig.getInstance().getCPInitTimeout();
		}
		catch (Exception e) {
			L.e(e, "could not read dalrodex init timeout from conifugration");
		}
		mInitTask = DalrodexSdk.init(application, cpTimeout * 1000, categoriesToUnblockAfterInit);
	}

	// Until the SDK is initialized, wait for the init task on the executor and show the catalog afterwards
	@DalrodexAspect.DalrodexSDKIsAvailable
	public void showCatalog() {
		if (mIsInit) {
			showCatalog_internal();
			return;
		}

		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!mIsInit) {
						// Blocks this executor thread, not the caller of showCatalog, until the
						// SDK init Future completes.
						mResult = mInitTask.get();
						mIsInit = true;
					}
				} catch (TimeFormatException e) {
					// Each failure still marks init as done with a matching result, so later calls
					// skip the wait and the catalog is still shown.
					mResult = DalrodexSdk.DalrodexInitResult.TIMEOUT;
					mIsInit = true;
					Ln.w("Cross promotion sdk has timed out");
				} catch (InterruptedException e) {
					mResult = DalrodexSdk.DalrodexInitResult.INTERRUPTED;
					mIsInit = true;
					Ln.w(e, "get() interrupted but task was done!");
				} catch (ExecutionException e) {
					mResult = DalrodexSdk.DalrodexInitResult.FAILURE;
					mIsInit = true;
					Ln.e(e, "SDK initialization failed");
				}
				if (mIsInit) {
					showCatalog_internal();
				}
			}
		});
	}

	final void showCatalog_internal() {
		// DalrodexSdk.showCatalog is called directly only on the main looper; from the executor
		// thread the call is posted to a main-looper handler instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			DalrodexSdk.showCatalog(mContext, null,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			return;
		}

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				DalrodexSdk.showCatalog(mContext, null,
						Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		});
	}
}
