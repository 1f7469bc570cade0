/*
 * A plain holder for one media item's id, title, file name, creation text and URL. Values are set
 * through the constructor and changed through setters.
 */
package app.utils;

public class MediaData {
	private String id;
	private String media_title;
	private String media_filename;
	private String created;
	private String media_url;

	/**
	 * All five fields must be supplied here, since there is no other constructor. A null passed in
	 * stays null, because no defaults are applied.
	 */
	public MediaData(String id, String media_title, String media_filename,
			String created, String media_url) {
		super();
		this.id = id;
		this.media_title = media_title;
		this.media_filename = media_filename;
		this.created = created;
		this.media_url = media_url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMedia_title() {
		return media_title;
	}

	public void setMedia_title(String media_title) {
		this.media_title = media_title;
	}

	public String getMedia_filename() {
		return media_filename;
	}

	public void setMedia_filename(String media_filename) {
		this.media_filename = media_filename;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getMedia_url() {
		return media_url;
	}

	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}
}
