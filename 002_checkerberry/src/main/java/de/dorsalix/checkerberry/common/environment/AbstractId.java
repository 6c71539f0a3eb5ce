package de.dorsalix.checkerberry.common.environment;

import de.dorsalix.checkerberry.common.util.StringUtility;

/**
 * This class represents an id that may be used to identify an object.
 * Additionally the id may be marked as internal.
 */
public abstract class AbstractId {

    private String id;
    private boolean internalId;

    /**
     * Creates a new instance of this class.
     * Does not mark the id as internal.
     *
     * @param id the id itself
     */
    public AbstractId(String id) {
        // Public ids are always external; only subclasses can mark an id as internal.
        this(id, false);
    }

    /**
     * Creates a new instance of this class.
     *
     * @param id         the id itself
     * @param internalId marks if the given id is marked as internal
     */
    protected AbstractId(String id, boolean internalId) {
        this.id = id;
        this.internalId = internalId;
        // Fields are set before this check, but the object never escapes when it fails. Rejects
        // any id that StringUtility.isEmpty reports as empty.
        if (StringUtility.isEmpty(id)) {
            throw new IllegalArgumentException("Checkerberry id is not allowed to be empty: '" + id + "'!");
        }
    }

    @Override
    public int hashCode() {
        // The internal flag is part of the key, so "abc" internal and "abc" external hash
        // differently: "true$abc" versus "false$abc".
        return (internalId + "$" + id).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AbstractId) {
            final AbstractId other = (AbstractId) obj;
            return internalId == other.internalId && id.equals(other.id);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        String suffix = (internalId) ? "Internal Id" : "External Id";
        return id + "(" + suffix + ")";
    }

}
