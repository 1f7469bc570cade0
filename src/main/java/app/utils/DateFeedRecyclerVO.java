/*
 * Holds one item of a feed list as a flat bag of profile, location, media, date and ad fields,
 * most of them strings that start as the empty string. Values are set either directly through the
 * public fields or through the matching getters and setters, and both routes touch the same
 * storage. The object is Parcelable: writeToParcel writes every instance field in one fixed
 * sequence, and the protected Parcel constructor reads them back in exactly that sequence. CREATOR
 * rebuilds instances from that stream. Because of this, any field added to one method must be
 * added at the same position in the other.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.RelationVO;

import java.util.ArrayList;

/**
 * Nearly every field is public, so callers may bypass the accessors. Setters only assign, and
 * getters only return, so the two routes always see the same value.
 */
public class DateFeedRecyclerVO implements Parcelable {
	/**
	 * String fields are initialised to the empty string, so a freshly constructed object returns
	 * "" rather than null from these getters. A null passed to a setter is kept, written by
	 * writeString as null, and read back as null.
	 */
	public String visible = "";
	public String location = "";
	public String notification_send = "";
	public String street_name = "";
	public String userid = "";
	public String thumb_image1 = "";
	public String partnerid = "";
	public String timezone = "";
	public String time = "";
	public String friends = "";
	public String user_life_about = "";
	public String updated = "";
	/**
	 * Int fields have no initialiser and so start at 0. They travel through the parcel with
	 * writeInt and readInt.
	 */
	public int unique_status;
	public String city = "";

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getUnique_status() {
		return unique_status;
	}

	public void setUnique_status(int unique_status) {
		this.unique_status = unique_status;
	}

	/**
	 * This accessor pair serves the field lattitude, which is declared further down. It is
	 * distinct from the latitude field, and the two are parceled at separate positions, so setting
	 * one never changes the other.
	 */
	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String lattitude = "";

	public ArrayList<RelationVO> getInterestList() {
		return interestList;
	}

	public void setInterestList(ArrayList<RelationVO> interestList) {
		this.interestList = interestList;
	}

	/**
	 * Unlike mArrayRandomVideo, this list has no initialiser, so getInterestList returns null
	 * until a list is set. The setter stores the caller's list reference directly, so later
	 * changes the caller makes to that list are visible here.
	 */
	public ArrayList<RelationVO> interestList;

	public String getMoreAboutMe() {
		return MoreAboutMe;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getSmoking() {
		return smoking;
	}

	public void setSmoking(String smoking) {
		this.smoking = smoking;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	/**
	 * The setter assigns the capitalised field MoreAboutMe, which is declared just below and read
	 * by getMoreAboutMe.
	 */
	public void setMoreAboutMe(String moreAboutMe) {
		MoreAboutMe = moreAboutMe;
	}

	public String MoreAboutMe = "";
	/**
	 * These five fields share one declaration. In the parcel they are the last five values,
	 * written after the random-video list.
	 */
	public String education = "", height = "", profession = "", smoking = "", religion = "";
	public String description = "";
	public String interest = "";
	public String age = "";
	public String freeun2 = "";
	public String gender = "";
	public String freeun1 = "";
	public String longitude = "";
	public String freeun4 = "";
	public String freeun3 = "";
	public String place = "";
	public String freeun0 = "";
	public String fname = "";
	public String mobile_no = "";
	public String status = "";
	public String user_type = "";
	public String full_location = "";
	public String image = "";
	public String imagee = "";
	public String user_profile_link = "";
	public String flag = "";
	public int matching;
	public String kids = "";
	public String partnername = "";
	public String ulocation = "";
	public String latitude = "";
	public String expiry_date = "";
	public String hotspot_id = "";
	public String expiry_status = "";
	public String date_type = "";
	public String emailid = "";
	public String id = "";
	public String distance = "";
	public String confirm_date = "";
	public String hotspot_like = "";
	public int is_custom_activity;
	public String read = "";
	public String user_id = "";
	public String street_number = "";
	/**
	 * days_remain is an int that starts at 0, while days_remain_info is a separate string. Each is
	 * parceled independently, and neither is derived from the other here.
	 */
	public int days_remain;
	public String overlay_image = "";
	public String activity = "";
	public String user_image = "";
	public String audio = "";
	public int countlikes;
	public String website = "";
	public int total_image_count;
	public String freeun = "";
	public String user_status = "";
	public String getSex_orientation() {
		return sex_orientation;
	}

	public boolean isShow_images() {
		return show_images;
	}

	public void setShow_images(boolean show_images) {
		this.show_images = show_images;
	}

	/**
	 * Primitive boolean flags such as this one start false. They are written as a single byte, 1
	 * for true and 0 for false, and decoded by comparing the byte with zero.
	 */
	public boolean show_images;

	public String sex_orientation = "";
	public String days_remain_info = "";
	public String created = "";
	public String image1 = "";
	public int is_favorite;
	public int is_like;
	public String video = "";
	public String video_thumnil = "";
	/**
	 * showVideoProgress can be set through the three-argument constructor along with itemViewType
	 * and the private videoProgress, or later through its setter.
	 */
	public boolean showVideoProgress;

	public int overlay_image_id;

	public String getCommon_circle() {
		return common_circle;
	}

	public void setCommon_circle(String common_circle) {
		this.common_circle = common_circle;
	}

	public String getCircle_count() {
		return circle_count;
	}

	public void setCircle_count(String circle_count) {
		this.circle_count = circle_count;
	}

	public String common_circle = "";
	/**
	 * circle_count is the one string field whose initial value is "0" rather than "". A new object
	 * therefore reports "0" here but "" from common_circle.
	 */
	public String circle_count = "0";

	public String getAcademic() {
		return academic;
	}

	public void setAcademic(String academic) {
		this.academic = academic;
	}

	public String getManagement() {
		return management;
	}

	public void setManagement(String management) {
		this.management = management;
	}

	public String getHigh_income() {
		return high_income;
	}

	public void setHigh_income(String high_income) {
		this.high_income = high_income;
	}

	public String getPerformer() {
		return performer;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	public String getAcademic_description() {
		return academic_description;
	}

	public void setAcademic_description(String academic_description) {
		this.academic_description = academic_description;
	}

	public String getManagement_description() {
		return management_description;
	}

	public void setManagement_description(String management_description) {
		this.management_description = management_description;
	}

	public String getHigh_income_description() {
		return high_income_description;
	}

	public void setHigh_income_description(String high_income_description) {
		this.high_income_description = high_income_description;
	}

	public String getPerformer_description() {
		return performer_description;
	}

	public void setPerformer_description(String performer_description) {
		this.performer_description = performer_description;
	}

	/**
	 * These eight strings share one declaration and appear consecutively in the parcel, from
	 * academic through performer_description, between who_can_see_me_minage and profile_video.
	 */
	public String academic = "", management = "", high_income = "", performer = "", academic_description = "", management_description = "", high_income_description = "", performer_description = "";

	public void setSex_orientation(String sex_orientation) {
		this.sex_orientation = sex_orientation;
	}

	public String getQuestions_video_public_private() {
		return questions_video_public_private;
	}

	public void setQuestions_video_public_private(String questions_video_public_private) {
		this.questions_video_public_private = questions_video_public_private;
	}


	/**
	 * The list starts out empty rather than null, so getmArrayRandomVideo is non-null on a newly
	 * constructed object. The setter replaces the reference as given, which may include null.
	 */
	public ArrayList<RandVideoVO> mArrayRandomVideo = new ArrayList<>();//All RandVideos
	public String profile_video = "";

	public ArrayList<RandVideoVO> getmArrayRandomVideo() {
		return mArrayRandomVideo;
	}

	public void setmArrayRandomVideo(ArrayList<RandVideoVO> mArrayRandomVideo) {
		this.mArrayRandomVideo = mArrayRandomVideo;
	}

	public String questions_video_public_private = "";

	public String getProfile_video() {
		return profile_video;
	}

	public void setProfile_video(String profile_video) {
		this.profile_video = profile_video;
	}

	public String getQuestion_display_image() {
		return question_display_image;
	}

	public void setQuestion_display_image(String question_display_image) {
		this.question_display_image = question_display_image;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	public String getQuestion_title_hebrew_male() {
		return question_title_hebrew_male;
	}

	public void setQuestion_title_hebrew_male(String question_title_hebrew_male) {
		this.question_title_hebrew_male = question_title_hebrew_male;
	}

	public String getQuestion_title_hebrew_female() {
		return question_title_hebrew_female;
	}

	public void setQuestion_title_hebrew_female(String question_title_hebrew_female) {
		this.question_title_hebrew_female = question_title_hebrew_female;
	}

	public String question_display_image = "";

	public String question_title = "";

	public String question_title_hebrew_male = "";
	public String question_title_hebrew_female = "";

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage4() {
		return image4;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImage5() {
		return image5;
	}

	public void setImage5(String image5) {
		this.image5 = image5;
	}

	public String getImage6() {
		return image6;
	}

	public void setImage6(String image6) {
		this.image6 = image6;
	}

	public String image2 = "";
	public String image3 = "";
	public String image4 = "";
	public String image5 = "";
	public String image6 = "";

	public String getCount_video_views() {
		return count_video_views;
	}

	public void setCount_video_views(String count_video_views) {
		this.count_video_views = count_video_views;
	}

	public String count_video_views = "";

	public boolean isShowVideoProgress() {
		return showVideoProgress;
	}

	public void setShowVideoProgress(boolean showVideoProgress) {
		this.showVideoProgress = showVideoProgress;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo_thumnil() {
		return video_thumnil;
	}

	public void setVideo_thumnil(String video_thumnil) {
		this.video_thumnil = video_thumnil;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public int getIs_like() {
		return is_like;
	}

	public int getVideoProgress() {
		return videoProgress;
	}

	public void setVideoProgress(int videoProgress) {
		this.videoProgress = videoProgress;
	}

	/**
	 * This is the only private instance field. It is reachable through getVideoProgress,
	 * setVideoProgress and the three-argument constructor, and it is still written to and read
	 * from the parcel like the public fields.
	 */
	private int videoProgress;

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String phone_number = "";

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNotification_send() {
		return notification_send;
	}

	public void setNotification_send(String notification_send) {
		this.notification_send = notification_send;
	}

	public String getStreet_name() {
		return street_name;
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getThumb_image1() {
		return thumb_image1;
	}

	public void setThumb_image1(String thumb_image1) {
		this.thumb_image1 = thumb_image1;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFriends() {
		return friends;
	}

	public void setFriends(String friends) {
		this.friends = friends;
	}

	public String getUser_life_about() {
		return user_life_about;
	}

	public void setUser_life_about(String user_life_about) {
		this.user_life_about = user_life_about;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getFreeun2() {
		return freeun2;
	}

	public void setFreeun2(String freeun2) {
		this.freeun2 = freeun2;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFreeun1() {
		return freeun1;
	}

	public void setFreeun1(String freeun1) {
		this.freeun1 = freeun1;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFreeun4() {
		return freeun4;
	}

	public void setFreeun4(String freeun4) {
		this.freeun4 = freeun4;
	}

	public String getFreeun3() {
		return freeun3;
	}

	public void setFreeun3(String freeun3) {
		this.freeun3 = freeun3;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getFreeun0() {
		return freeun0;
	}

	public void setFreeun0(String freeun0) {
		this.freeun0 = freeun0;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getFull_location() {
		return full_location;
	}

	public void setFull_location(String full_location) {
		this.full_location = full_location;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImagee() {
		return imagee;
	}

	public void setImagee(String imagee) {
		this.imagee = imagee;
	}

	public String getUser_profile_link() {
		return user_profile_link;
	}

	public void setUser_profile_link(String user_profile_link) {
		this.user_profile_link = user_profile_link;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getMatching() {
		return matching;
	}

	public void setMatching(int matching) {
		this.matching = matching;
	}

	public String getKids() {
		return kids;
	}

	public void setKids(String kids) {
		this.kids = kids;
	}

	public String getPartnername() {
		return partnername;
	}

	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}

	public String getUlocation() {
		return ulocation;
	}

	public void setUlocation(String ulocation) {
		this.ulocation = ulocation;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}

	public String getHotspot_id() {
		return hotspot_id;
	}

	public void setHotspot_id(String hotspot_id) {
		this.hotspot_id = hotspot_id;
	}

	public String getExpiry_status() {
		return expiry_status;
	}

	public void setExpiry_status(String expiry_status) {
		this.expiry_status = expiry_status;
	}

	public String getDate_type() {
		return date_type;
	}

	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}

	public String getEmailid() {
		return emailid;
	}

	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getConfirm_date() {
		return confirm_date;
	}

	public void setConfirm_date(String confirm_date) {
		this.confirm_date = confirm_date;
	}

	public String getHotspot_like() {
		return hotspot_like;
	}

	public void setHotspot_like(String hotspot_like) {
		this.hotspot_like = hotspot_like;
	}

	public int getIs_custom_activity() {
		return is_custom_activity;
	}

	public void setIs_custom_activity(int is_custom_activity) {
		this.is_custom_activity = is_custom_activity;
	}

	public String getOverlay_image() {
		return overlay_image;
	}

	public void setOverlay_image(String overlay_image) {
		this.overlay_image = overlay_image;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getStreet_number() {
		return street_number;
	}

	public void setStreet_number(String street_number) {
		this.street_number = street_number;
	}

	public int getDays_remain() {
		return days_remain;
	}

	public void setDays_remain(int days_remain) {
		this.days_remain = days_remain;
	}

	public int getOverlay_image_id() {
		return overlay_image_id;
	}

	public void setOverlay_image_id(int overlay_image_id) {
		this.overlay_image_id = overlay_image_id;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public int getCountlikes() {
		return countlikes;
	}

	public void setCountlikes(int countlikes) {
		this.countlikes = countlikes;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public int getTotal_image_count() {
		return total_image_count;
	}

	public void setTotal_image_count(int total_image_count) {
		this.total_image_count = total_image_count;
	}

	public String getFreeun() {
		return freeun;
	}

	public void setFreeun(String freeun) {
		this.freeun = freeun;
	}

	public String getDays_remain_info() {
		return days_remain_info;
	}

	public void setDays_remain_info(String days_remain_info) {
		this.days_remain_info = days_remain_info;
	}

	public String getSet_distance() {
		return set_distance;
	}

	public void setSet_distance(String set_distance) {
		this.set_distance = set_distance;
	}

	public String set_distance = "";

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	/**
	 * itemViewType starts at 0 unless one of the int-taking constructors sets it. It is parceled,
	 * so an object rebuilt from a parcel keeps the value it had when written.
	 */
	public int itemViewType;

	/**
	 * The no-argument constructor leaves every field at its declared initial value: "" for most
	 * strings, "0" for circle_count, an empty random-video list, a null interestList, and 0 or
	 * false for primitives.
	 */
	public DateFeedRecyclerVO() {
	}

	/**
	 * Only itemViewType is set here. Every other field keeps its declared initial value, exactly
	 * as with the no-argument constructor.
	 */
	public DateFeedRecyclerVO(int itemViewType) {
		this.itemViewType = itemViewType;
	}


	public String set_gender = "";

	/**
	 * The boolean field is itself named isGoogleAds, so the getter repeats the field name, while
	 * the setter drops the prefix as setGoogleAds.
	 */
	public boolean isGoogleAds() {
		return isGoogleAds;
	}

	public void setGoogleAds(boolean googleAds) {
		isGoogleAds = googleAds;
	}

	public boolean isGoogleAds;

	public String getDownloaded_video() {
		return downloaded_video;
	}

	public void setDownloaded_video(String downloaded_video) {
		this.downloaded_video = downloaded_video;
	}

	public String downloaded_video = "";

	public String getSet_gender() {
		return set_gender;
	}

	public void setSet_gender(String set_gender) {
		this.set_gender = set_gender;
	}

	public String who_can_see_me_maxage = "";
	public String who_can_see_me_minage = "";

	public String getWho_can_see_me_maxage() {
		return who_can_see_me_maxage;
	}

	public void setWho_can_see_me_maxage(String who_can_see_me_maxage) {
		this.who_can_see_me_maxage = who_can_see_me_maxage;
	}

	public String getWho_can_see_me_minage() {
		return who_can_see_me_minage;
	}

	public void setWho_can_see_me_minage(String who_can_see_me_minage) {
		this.who_can_see_me_minage = who_can_see_me_minage;
	}

	/**
	 * This constructor sets itemViewType, showVideoProgress and videoProgress together. For
	 * example, passing (2, true, 40) gives an item with itemViewType 2, the progress flag on and
	 * videoProgress 40, with all other fields at their initial values.
	 */
	public DateFeedRecyclerVO(int itemViewType, boolean showVideoProgress, int videoProgress) {
		this.itemViewType = itemViewType;
		this.showVideoProgress = showVideoProgress;
		this.videoProgress = videoProgress;
	}

	/**
	 * Returning 0 declares that the flattened form carries no file descriptors. This matches
	 * writeToParcel, which writes only strings, ints, bytes and typed lists.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of writes here is the wire layout the Parcel constructor depends on; it differs
	 * from declaration order. Parcel values carry no field names, so readers locate each value
	 * purely by its position in the stream.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// phone_number is written first even though it is declared far down the class, because
		// position in this method, not position in the class, decides where each value sits in the
		// stream.
		dest.writeString(this.phone_number);
		dest.writeString(this.visible);
		dest.writeString(this.location);
		dest.writeString(this.notification_send);
		dest.writeString(this.street_name);
		dest.writeString(this.userid);
		// circle_count, common_circle, common_circle_count and common_circle_id fill stream
		// positions 7 through 10. The last two are declared near the end of the class and have no
		// accessors.
		dest.writeString(this.circle_count);
		dest.writeString(this.common_circle);
		dest.writeString(this.common_circle_count);
		dest.writeString(this.common_circle_id);
		dest.writeString(this.thumb_image1);
		dest.writeString(this.partnerid);
		dest.writeString(this.timezone);
		dest.writeString(this.time);
		dest.writeString(this.friends);
		dest.writeString(this.user_life_about);
		dest.writeString(this.updated);
		// unique_status is the 18th value, after 17 strings. If one of those string writes or
		// reads were dropped on only one side, this readInt would land on a string slot, and every
		// later field would be misread.
		dest.writeInt(this.unique_status);
		dest.writeString(this.city);
		dest.writeString(this.lattitude);
		// The boolean is encoded as one byte. For example, show_images true writes 1, and the
		// constructor's readByte() != 0 turns that back into true.
		dest.writeByte(this.show_images ? (byte) 1 : (byte) 0);
		// writeTypedList writes the element count and then each RelationVO through that type's own
		// writeToParcel. A null list is written as count -1, so null, empty and populated lists
		// stay distinguishable.
		dest.writeTypedList(this.interestList);
		dest.writeString(this.created);
		// isOnline and isOffline are stored and parceled as two independent bytes, and no code in
		// this class keeps them consistent with each other.
		dest.writeByte(this.isOnline ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
		dest.writeString(this.MoreAboutMe);
		dest.writeString(this.description);
		dest.writeString(this.interest);
		dest.writeString(this.age);
		dest.writeString(this.freeun2);
		dest.writeString(this.gender);
		dest.writeString(this.freeun1);
		dest.writeString(this.longitude);
		dest.writeString(this.freeun4);
		dest.writeString(this.freeun3);
		dest.writeString(this.place);
		dest.writeString(this.freeun0);
		dest.writeString(this.fname);
		dest.writeString(this.mobile_no);
		dest.writeString(this.status);
		dest.writeString(this.user_type);
		dest.writeString(this.full_location);
		dest.writeString(this.image);
		dest.writeString(this.imagee);
		dest.writeString(this.user_profile_link);
		dest.writeString(this.flag);
		dest.writeInt(this.matching);
		dest.writeString(this.kids);
		dest.writeString(this.partnername);
		dest.writeString(this.ulocation);
		dest.writeString(this.latitude);
		dest.writeString(this.expiry_date);
		dest.writeString(this.hotspot_id);
		dest.writeString(this.expiry_status);
		dest.writeString(this.date_type);
		dest.writeString(this.emailid);
		dest.writeString(this.id);
		dest.writeString(this.distance);
		dest.writeString(this.confirm_date);
		dest.writeString(this.hotspot_like);
		dest.writeInt(this.is_custom_activity);
		dest.writeString(this.read);
		dest.writeString(this.user_id);
		dest.writeString(this.street_number);
		dest.writeInt(this.days_remain);
		// overlay_image_id is written before overlay_image, the reverse of the order the fields
		// sit in at the top of the class. The reader follows this same int-then-string order.
		dest.writeInt(this.overlay_image_id);
		dest.writeString(this.overlay_image);
		dest.writeString(this.activity);
		dest.writeString(this.user_image);
		dest.writeString(this.audio);
		dest.writeInt(this.countlikes);
		dest.writeString(this.website);
		dest.writeInt(this.total_image_count);
		dest.writeString(this.freeun);
		dest.writeString(this.user_status);
		dest.writeString(this.sex_orientation);
		dest.writeString(this.days_remain_info);
		dest.writeString(this.image1);
		dest.writeInt(this.is_favorite);
		dest.writeInt(this.is_like);
		dest.writeString(this.video);
		dest.writeString(this.video_thumnil);
		// The video progress flag, the row type and the progress value sit together here, so a
		// restored item shows the same view type and progress it had when it was written.
		dest.writeByte(this.showVideoProgress ? (byte) 1 : (byte) 0);
		dest.writeInt(this.itemViewType);
		dest.writeInt(this.videoProgress);
		dest.writeString(this.count_video_views);
		dest.writeString(this.downloaded_video);
		// The ad flag goes through the same one-byte encoding as the other booleans.
		dest.writeByte(this.isGoogleAds ? (byte) 1 : (byte) 0);
		dest.writeString(this.image2);
		dest.writeString(this.image3);
		dest.writeString(this.image4);
		dest.writeString(this.image5);
		dest.writeString(this.image6);
		dest.writeString(this.set_distance);
		dest.writeString(this.set_gender);
		dest.writeString(this.who_can_see_me_maxage);
		dest.writeString(this.who_can_see_me_minage);
		dest.writeString(this.academic);
		dest.writeString(this.management);
		dest.writeString(this.high_income);
		dest.writeString(this.performer);
		dest.writeString(this.academic_description);
		dest.writeString(this.management_description);
		dest.writeString(this.high_income_description);
		dest.writeString(this.performer_description);
		dest.writeString(this.profile_video);
		dest.writeString(this.question_display_image);
		dest.writeString(this.question_title);
		dest.writeString(this.question_title_hebrew_male);
		dest.writeString(this.question_title_hebrew_female);
		dest.writeString(this.questions_video_public_private);
		// The random-video list is written with its count and then each RandVideoVO element. Its
		// initial empty list round-trips as an empty list, and a null set through the setter
		// round-trips as null.
		dest.writeTypedList(this.mArrayRandomVideo);
		// These five strings are the final values in the stream. A new field can be appended here
		// only if a matching read is appended at the end of the Parcel constructor.
		dest.writeString(this.education);
		dest.writeString(this.height);
		dest.writeString(this.profession);
		dest.writeString(this.smoking);
		dest.writeString(this.religion);
	}

	/**
	 * The field initialisers run before this body, so each read replaces a declared default with
	 * the parceled value. The statements must mirror writeToParcel one for one, in the same order
	 * and with the same read type for each write type.
	 */
	protected DateFeedRecyclerVO(Parcel in) {
		this.phone_number = in.readString();
		this.visible = in.readString();
		this.location = in.readString();
		this.notification_send = in.readString();
		this.street_name = in.readString();
		this.userid = in.readString();
		this.circle_count = in.readString();
		this.common_circle = in.readString();
		this.common_circle_count = in.readString();
		this.common_circle_id = in.readString();
		this.thumb_image1 = in.readString();
		this.partnerid = in.readString();
		this.timezone = in.readString();
		this.time = in.readString();
		this.friends = in.readString();
		this.user_life_about = in.readString();
		this.updated = in.readString();
		// readInt here pairs with writeInt(unique_status) at stream position 18, after the
		// preceding 17 string reads.
		this.unique_status = in.readInt();
		this.city = in.readString();
		this.lattitude = in.readString();
		// Any non-zero byte decodes as true, so the 1 written for true and the 0 written for false
		// round-trip exactly.
		this.show_images = in.readByte() != 0;
		// createTypedArrayList reads the count written by writeTypedList and builds each element
		// with RelationVO.CREATOR. A count of -1 yields null, and a count of 2 yields a new
		// ArrayList holding two rebuilt elements.
		this.interestList = in.createTypedArrayList(RelationVO.CREATOR);
		this.created = in.readString();
		this.isOnline = in.readByte() != 0;
		this.isOffline = in.readByte() != 0;
		this.MoreAboutMe = in.readString();
		this.description = in.readString();
		this.interest = in.readString();
		this.age = in.readString();
		this.freeun2 = in.readString();
		this.gender = in.readString();
		this.freeun1 = in.readString();
		this.longitude = in.readString();
		this.freeun4 = in.readString();
		this.freeun3 = in.readString();
		this.place = in.readString();
		this.freeun0 = in.readString();
		this.fname = in.readString();
		this.mobile_no = in.readString();
		this.status = in.readString();
		this.user_type = in.readString();
		this.full_location = in.readString();
		this.image = in.readString();
		this.imagee = in.readString();
		this.user_profile_link = in.readString();
		this.flag = in.readString();
		this.matching = in.readInt();
		this.kids = in.readString();
		this.partnername = in.readString();
		this.ulocation = in.readString();
		this.latitude = in.readString();
		this.expiry_date = in.readString();
		this.hotspot_id = in.readString();
		this.expiry_status = in.readString();
		this.date_type = in.readString();
		this.emailid = in.readString();
		this.id = in.readString();
		this.distance = in.readString();
		this.confirm_date = in.readString();
		this.hotspot_like = in.readString();
		this.is_custom_activity = in.readInt();
		this.read = in.readString();
		this.user_id = in.readString();
		this.street_number = in.readString();
		this.days_remain = in.readInt();
		this.overlay_image_id = in.readInt();
		this.overlay_image = in.readString();
		this.activity = in.readString();
		this.user_image = in.readString();
		this.audio = in.readString();
		this.countlikes = in.readInt();
		this.website = in.readString();
		this.total_image_count = in.readInt();
		this.freeun = in.readString();
		this.user_status = in.readString();
		this.sex_orientation = in.readString();
		this.days_remain_info = in.readString();
		this.image1 = in.readString();
		this.is_favorite = in.readInt();
		this.is_like = in.readInt();
		this.video = in.readString();
		this.video_thumnil = in.readString();
		// These three reads restore the progress flag, row type and progress value in the same
		// byte, int, int order they were written.
		this.showVideoProgress = in.readByte() != 0;
		this.itemViewType = in.readInt();
		this.videoProgress = in.readInt();
		this.count_video_views = in.readString();
		this.downloaded_video = in.readString();
		this.isGoogleAds = in.readByte() != 0;
		this.image2 = in.readString();
		this.image3 = in.readString();
		this.image4 = in.readString();
		this.image5 = in.readString();
		this.image6 = in.readString();
		this.set_distance = in.readString();
		this.set_gender = in.readString();
		this.who_can_see_me_maxage = in.readString();
		this.who_can_see_me_minage = in.readString();
		this.academic = in.readString();
		this.management = in.readString();
		this.high_income = in.readString();
		this.performer = in.readString();
		this.academic_description = in.readString();
		this.management_description = in.readString();
		this.high_income_description = in.readString();
		this.performer_description = in.readString();
		this.profile_video = in.readString();
		this.question_display_image = in.readString();
		this.question_title = in.readString();
		this.question_title_hebrew_male = in.readString();
		this.question_title_hebrew_female = in.readString();
		this.questions_video_public_private = in.readString();
		// The empty list assigned by the field initialiser is replaced here by a fresh list built
		// with RandVideoVO.CREATOR, or by null if a null list was written.
		this.mArrayRandomVideo = in.createTypedArrayList(RandVideoVO.CREATOR);
		this.education = in.readString();
		this.height = in.readString();
		this.profession = in.readString();
		this.smoking = in.readString();
		// This is the last read. After it, every value written by writeToParcel has been consumed
		// in order.
		this.religion = in.readString();
	}

	/**
	 * These two strings have no getters or setters and are reached only as public fields. They are
	 * still parceled, at stream positions 9 and 10.
	 */
	public String common_circle_count = "";
	public String common_circle_id = "";

	/**
	 * Java keeps fields and methods in separate namespaces, so these fields can share their names
	 * with the isOnline() and isOffline() methods below.
	 */
	public boolean isOnline;
	public boolean isOffline;

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean online) {
		isOnline = online;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public void setOffline(boolean offline) {
		isOffline = offline;
	}


	/**
	 * Parcelable unparceling looks up this static CREATOR. createFromParcel delegates to the
	 * protected constructor, so that constructor's read order defines what every rebuilt instance
	 * contains.
	 */
	public static final Creator<DateFeedRecyclerVO> CREATOR = new Creator<DateFeedRecyclerVO>() {
		@Override
		public DateFeedRecyclerVO createFromParcel(Parcel source) {
			return new DateFeedRecyclerVO(source);
		}

		@Override
		public DateFeedRecyclerVO[] newArray(int size) {
			// newArray only allocates an array of the requested length with every slot null. The
			// Parcel machinery fills the slots through createFromParcel.
			return new DateFeedRecyclerVO[size];
		}
	};
}
