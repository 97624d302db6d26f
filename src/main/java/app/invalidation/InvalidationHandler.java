/*
 * Abstract callback that receives the set of tables that were invalidated.
 */
package app.invalidation;

import java.util.Set;

public abstract class InvalidationHandler {
    public abstract void onTablesInvalidated(Set tables);
}
