package store;

/**
 * The zone store RalveDexDbHelper is; nothing calls through it.
 */
public interface TouchZoneStore {
}
