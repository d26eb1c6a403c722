/*
 * Lazily created singleton that starts SDK initialization in the background and shows the SDK
 * catalog once that initialization has finished. init stores the context and executor and starts
 * DalrodexSdk.init with a timeout taken from configuration. showCatalog shows the catalog at once
 * if a result is already recorded. Otherwise it waits on the init Future on the executor, records
 * the result, and hands the catalog to the main thread. init must run before showCatalog, because
 * mExecutor and mInitTask are set only there.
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
import mominis.common.services.sync.SyncAdapterProvider;

public class ExchangeManager {

    Future<DalrodexSdk.DalrodexInitResult> mInitTask = null;

    DalrodexSdk.DalrodexInitResult mResult;
    boolean mIsInit = false;
    private Context mContext;

    private static ExchangeManager sExchangeManager = null;
    private static Object sLockObject = new Object();
    private ExecutorService mExecutor;

    private ExchangeManager() {
    }

    public static ExchangeManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (null == sExchangeManager) {
            synchronized (sLockObject) {
                if (null == sExchangeManager) {
                    sExchangeManager = new ExchangeManager();
                }
            }
        }
        return sExchangeManager;
    }

    public void init(Application app, Context context, final ExecutorService executor) {
        this.mContext = context;
        this.mExecutor = executor;
        List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfterInit = Arrays
                .asList(SyncAdapterProvider.SyncAdapterCategory.values());

        // Falls back to 1 second if reading the configured value throws. The value is in seconds,
        // so a configured 5 reaches the SDK as 5000 ms.
        int cpTimeout = 1;
        try {
            cpTimeout = DalrodexConfig.getInstance()
                    .getCPInitTimeout();
        }catch (Exception e){
            L.e(e,"could not read dalrodex init timeout from conifugration");
        }

        mInitTask = DalrodexSdk.init(app,
                cpTimeout * 1000 /* (secs to ms) */, categoriesToUnblockAfterInit);

    }

    public void showCatalog() {
        // Once a result has been recorded, later calls skip the executor and show the catalog
        // directly.
        if (mIsInit) {
            showCatalog_internal();
            return;
        }

        /*
         * Init may still be running, so wait for it off the calling thread;
         * the catalog itself is then shown on the UI thread.
         */
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // this method might be called from other thread
                    if (!mIsInit) {
                        // Blocks the executor thread until the init Future completes. Each catch
                        // below still sets mIsInit, so the catalog is shown even after a timeout,
                        // interruption or failure.
                        mResult = mInitTask.get();
                        mIsInit = true;
                    }
                } catch (TimeFormatException e) {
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

    private void showCatalog_internal() {
        // The catalog is shown directly when already on the main thread; from any other thread it
        // is posted to a main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DalrodexSdk.showCatalog(mContext, null,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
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
}
