package com.umeng.message.entity;

import java.util.Map;

/**
 * STAND-IN for the Umeng push SDK: one notice, with its title, text, custom payload and the
 * extra key/value map the app routes by.
 */
public class UMessage {
	public String title;
	public String text;
	public String custom;
	public Map<String, String> extra;
}
