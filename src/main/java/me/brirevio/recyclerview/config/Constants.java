/*
 * Names which end of a list an extra row belongs to.
 */
package me.brirevio.recyclerview.config;

public class Constants {

	/** 头部或尾部 */
	public enum Type {
		HEADER, FOOTER
	}
}
