package com.dalveren.impression.dre;

/** The impression tracking of a page's list cells, which a page hands to its list engine. */
public interface ImpressionService {
}
