/*
 * Serializable class with no fields or methods, declaring only a fixed serialVersionUID.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;

public class Log implements Serializable {

	private static final long serialVersionUID = -9014197981617629952L;

}
