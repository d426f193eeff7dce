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
	/** Rule lookups kept by StatusService: trigger, communication, others and scenes types */
	public TreeMap triggerTypes = null;
	public TreeMap triggerTypesAlt = null;
	public TreeMap communicationTypes = null;
	public TreeMap othersTypes = null;
	public TreeMap scenesTypes = null;
	public Integer[] triggerIds = null;
	public Integer[] triggerIdsAlt = null;
	public Integer[] communicationIds = null;
	public Integer[] othersIds = null;
	public Integer[] scenesIds = null;
}
