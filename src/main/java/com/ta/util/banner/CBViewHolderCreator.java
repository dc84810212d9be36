package com.ta.util.banner;

/**
 * Makes a new Holder for each page of a ConvenientBanner.
 */
public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
