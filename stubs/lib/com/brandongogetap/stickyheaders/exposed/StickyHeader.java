/*
 * Stand-in for StickyHeaders (com.brandongogetap:stickyheaders), which the registry does not
 * serve: only the members this app uses.
 */
package com.brandongogetap.stickyheaders.exposed;

/**
 * Marker for the adapter data items whose rows stay pinned at the top of the list while the rows
 * under them scroll.
 */
public interface StickyHeader {
}
