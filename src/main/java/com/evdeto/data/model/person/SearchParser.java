package com.evdeto.data.model.person;

/**
 * One user found by a search; relation 0 = not followed.
 */
public class SearchParser extends RelationParser {
}
