package unnamed;

/**
 *
 * Class holding a list of lock infos
 */
public final class LockInfoListHolder implements Response {

	/** Lock Info List */
	public LockInfo[] lockInfos = null;
	/** Enabled state indicator */
	public boolean enabled = false;
}
