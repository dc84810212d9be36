/*
 * Empty generic entity type that extends TABaseEntity and adds no members.
 */
package com.ta.util.cache;

import com.ta.common.TABaseEntity;

public class TACacheEntity<T> extends TABaseEntity {
}
