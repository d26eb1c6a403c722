/*
 * Shows the Dalrodex Exchange catalog once SDK initialization has finished, without blocking the
 * caller. init stores the context and executor and starts DalrodexSdk.init, keeping its Future.
 * showCatalog either shows the catalog at once or hands a task to the executor, which waits on
 * that Future, records the outcome and then shows the catalog. The catalog is always opened on the
 * main thread. DalrodexAspect wraps showCatalog, so the call throws when Exchange is disabled in
 * configuration or the SDK reports itself uninitialized.
 */
package com.dalrodex.api.exchange;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TimeFormatException;

import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.utils.Ln;
import com.dalrodex.utils.L;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import mominis.common.DalrodexSdk;
import mominis.common.services.sync.SyncAdapterProvider;

/**
 * ExchangeManager is the external facing manager class that shows the Dalrodex Exchange catalog.
 */

public class ExchangeManager {
    /**
     * The lazy singleton is created under sLockObject, and the null check is repeated inside the
     * lock so that two racing callers still get one instance.
     */
    private static ExchangeManager sExchangeManager = null;
    private static Object sLockObject = new Object();
    private Context mContext;
    private ExecutorService mExecutor;
    /**
     * These fields hold the pending init Future, its outcome, and whether waiting has finished.
     * They are written by executor tasks and read by showCatalog.
     */
    Future<DalrodexSdk.DalrodexInitResult> mInitTask = null;
    DalrodexSdk.DalrodexInitResult mResult;
    boolean mIsInit = false;

    private ExchangeManager() {
    }
    
	public static ExchangeManager getInstance() {
		if (null == sExchangeManager) {
			synchronized(sLockObject) {
				if (null == sExchangeManager) {
					sExchangeManager = new ExchangeManager();
				}
			}
		}
		return sExchangeManager;
	}

    
    /**
     * Initializes the ExchangeManager and starts the Dalrodex SDK initialization.
     * 
     * @param application The application passed to the Dalrodex SDK
     * @param context The given context 
     * @param executor An ExecutorService used to wait for the initialization before showing the catalog
     */
	public void init(Application application, Context context, ExecutorService executor) {
        mContext = context;
        mExecutor = executor;

        // Every SyncAdapterCategory value is passed, so every category is unblocked after init.
        List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.values());
        // Defaults to 1 if the configuration read throws. The value is scaled by 1000, so a
        // configured 5 reaches DalrodexSdk.init as 5000.
        int cpTimeout = 1;
		try {
		    cpTimeout = DalrodexConfig.getInstance().getCPInitTimeout();
        } catch (Exception e) {
            L.e(e, "could not read dalrodex init timeout from conifugration");
        }
		mInitTask = DalrodexSdk.init(application, cpTimeout * 1000, categoriesToUnblockAfterInit);
    }
    
    public void showCatalog() {
        // init must run first, because mExecutor and mInitTask are assigned only there.
        if (mIsInit) {
            showCatalog_internal();
        } else {
            // Wait for the SDK initialization off the caller's thread, then show the catalog
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!mIsInit) {
                            // This blocks the executor thread until the init Future completes. The
                            // inner check lets a queued task skip waiting once an earlier task has
                            // set mIsInit.
                            mResult = mInitTask.get();
                            mIsInit = true;
                        }
                    } catch (TimeFormatException e) {
                        // Each failure path still sets mIsInit and records a distinct result, so
                        // the catalog is attempted anyway and later calls do not wait again.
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
                    // A checked exception not caught above leaves mIsInit false, so the catalog is
                    // not shown on that pass.
                    if (mIsInit) {
                        showCatalog_internal();
                    }
                }
            });
        }
    }

    final void showCatalog_internal() {
        // Executor tasks reach this on a worker thread, so the catalog launch is posted to the
        // main looper. A call already on the main thread runs it directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DalrodexSdk.showCatalog(mContext, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    DalrodexSdk.showCatalog(mContext, null, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            });
        }
    }

}
