package com.ta.common;

import java.io.Serializable;

/**
 * Base of the framework's entity types.
 */
public class TABaseEntity implements Serializable {
}
