package unnamed;

import java.util.TreeMap;

/**
 *
 * Class representing lookup maps
 */
public final class LookupMaps implements Response {

	/** Zone type map */
	public TreeMap triggerTypes = null;
	/** Partition map */
	public TreeMap communicationTypes = null;
	/** State map */
	public TreeMap othersTypes = null;
	/** Type map */
	public TreeMap typeMap = null;
	/** Zone type list */
	public Integer[] triggerIds = null;
	/** Partition list */
	public Integer[] communicationIds = null;
	/** State list */
	public Integer[] othersIds = null;
	/** Type list */
	public Integer[] typeIds = null;
	/** Second trigger lookups and the scenes lookups kept by StatusService */
	public TreeMap triggerTypesAlt = null;
	public TreeMap scenesTypes = null;
	public Integer[] triggerIdsAlt = null;
	public Integer[] scenesIds = null;
}
