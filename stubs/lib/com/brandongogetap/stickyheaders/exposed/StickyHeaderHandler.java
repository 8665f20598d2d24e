/*
 * Stand-in for StickyHeaders (com.brandongogetap:stickyheaders), which the registry does not
 * serve: only the members this app uses.
 */
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/**
 * Gives the layout manager the adapter's items, so it can tell which positions are headers.
 */
public interface StickyHeaderHandler {

    /**
     * Returns the adapter's items in adapter order. Items implementing {@link StickyHeader} are
     * the headers.
     */
    List<?> getAdapterData();
}
