package com.nordalor.dsedu.retrofit2;

import java.util.NoSuchElementException;

/**
 * Holder for a response payload that may be null, since RxJava 2 streams cannot carry null.
 */
public class Optional2<M> {

    private final M optional;

    public Optional2(M optional) {
        this.optional = optional;
    }

    public boolean isEmpty() {
        return optional == null;
    }

    /**
     * @throws NoSuchElementException when the payload is null
     */
    public M get() {
        if (optional == null) {
            throw new NoSuchElementException("No value present");
        }
        return optional;
    }

    /**
     * The payload, possibly null.
     */
    public M getIncludeNull() {
        return optional;
    }
}
