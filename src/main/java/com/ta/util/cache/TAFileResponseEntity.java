/*
 * Empty entity type that extends TABaseEntity and has no members of its own.
 */
package com.ta.util.cache;

import com.ta.common.TABaseEntity;

public class TAFileResponseEntity extends TABaseEntity{
}
