package com.jalvidor.learndriving.base;

/**
 * One video of a state's list: thumbnail address, title and the player's video id.
 */
public class Video {
	private String thumbnail;
	private String title;
	private String link;

	public Video(String thumbnail, String title, String link) {
		this.thumbnail = thumbnail;
		this.title = title;
		this.link = link;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
