package mominis.common.services.sync;

/**
 * Stand-in for the maker's cross-promotion SDK, which can't be had: the sync adapter categories
 * that its init unblocks.
 */
public class SyncAdapterProvider {

	public enum SyncAdapterCategory {
	}
}
