package unnamed;

import java.util.TreeMap;

/**
 *
 * Class representing lookup maps
 */
public final class LookupMaps implements Response {

	/** Zone type map */
	public TreeMap zoneMap = null;
	/** Partition map */
	public TreeMap partitionMap = null;
	/** State map */
	public TreeMap stateMap = null;
	/** Type map */
	public TreeMap typeMap = null;
	/** Zone type list */
	public Integer[] zoneIds = null;
	/** Partition list */
	public Integer[] partitionIds = null;
	/** State list */
	public Integer[] stateIds = null;
	/** Type list */
	public Integer[] typeIds = null;
}
