/*
 * Identifier for a validator; the validators in this package pass internalId true through the
 * protected constructor.
 */
package de.dorsalix.checkerberry.common.validation;

import de.dorsalix.checkerberry.common.environment.AbstractId;

public final class ValidatorId extends AbstractId {

    public ValidatorId(final String validatorId) {
        super(validatorId);
    }
    
    protected ValidatorId(final String validatorId, final boolean internalId) {
        super(validatorId, internalId);
    }
}
