/*
 * Carries one playing track between screens, and is Serializable so it can travel as an Intent
 * extra, as FinishedActivity reads it back under "obj". Equality and hash depend on id alone, so a
 * track whose id is null equals only itself.
 */
package bean;

import java.io.Serializable;

/**
 * A track being played: where it streams from, who asks for it, its source and the course or
 * single it belongs to (sourceSup), and its length in ms once the player knows it.
 */
public class Music implements Serializable {
	/**
	 * Fixed version tag that Java serialization checks when a track is read back from an extra.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String musicPath;
	private String picPath;
	private long transTime;
	private Integer type;
	private String token;
	private String account;
	private Source source;
	private Source sourceSup;
	/**
	 * Length in ms; it stays 0 until set, and FinishedActivity formats it as the practice
	 * duration.
	 */
	private long time;

	/**
	 * Only the stream path is set here; id, source and the rest come through setters, so a fresh
	 * track equals no other until setId is called.
	 */
	public Music(String musicPath) {
		this.musicPath = musicPath;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Music music = (Music) o;
		// Two tracks without ids are never equal, even when their paths match.
		return id != null && id.equals(music.id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMusicPath() {
		return musicPath;
	}

	public void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public long getTransTime() {
		return transTime;
	}

	public void setTransTime(long transTime) {
		this.transTime = transTime;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public Source getSourceSup() {
		return sourceSup;
	}

	public void setSourceSup(Source sourceSup) {
		this.sourceSup = sourceSup;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
