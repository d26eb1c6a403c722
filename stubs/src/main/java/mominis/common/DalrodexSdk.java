package mominis.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import mominis.common.services.sync.SyncAdapterProvider.SyncAdapterCategory;

/**
 * Stand-in for the maker's cross-promotion SDK, which can't be had: init runs on its own thread
 * and hands back the Future of its result; showCatalog starts the catalog screen's Intent.
 */
public class DalrodexSdk {

	private static final String TAG = "DalrodexSdk";

	public static final String ACTION_SHOW_CATALOG = "mominis.common.action.SHOW_CATALOG";

	public enum DalrodexInitResult {
		SUCCESS, TIMEOUT, INTERRUPTED, FAILURE
	}

	public static Future<DalrodexInitResult> init(final Application application, final int timeoutMs,
			final List<SyncAdapterCategory> categoriesToUnblockAfterInit) {
		FutureTask<DalrodexInitResult> task = new FutureTask<>(new Callable<DalrodexInitResult>() {
			@Override
			public DalrodexInitResult call() {
				Log.i(TAG, "init for " + application.getPackageName() + " within " + timeoutMs
						+ " ms, then unblocks " + categoriesToUnblockAfterInit);
				return DalrodexInitResult.SUCCESS;
			}
		});
		new Thread(task, TAG + "-init").start();
		return task;
	}

	public static void showCatalog(Context context, String source, int flags) {
		Log.i(TAG, "showCatalog from " + source);
		context.startActivity(new Intent(ACTION_SHOW_CATALOG).addFlags(flags));
	}
}
