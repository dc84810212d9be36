/*
 * Serializable bean with a name and no setter; being Serializable lets CommonClickListener put it
 * in a Bundle.
 */
package com.selnedex.magicalwave.bean;

import java.io.Serializable;

public class Module implements Serializable {

	private String name;
	
	public String getName() {
		return name;
	}
}
