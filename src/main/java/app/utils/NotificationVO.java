/*
 * A field-only record of notification details, all held as strings that default to "". It has no
 * methods.
 */
package app.utils;

public class NotificationVO {
	public String country = "";
	public String image = "";
	public String fname = "";
	public String gender = "";
	public String city = "";
	public String created = "";
	public String unix_time = "";
	public String emailid = "";
	public String notify = "";
	public String facebook_id="";
	public String lname="";
	public String event_id="";
	public String user_id="";
	public String dob="";
	public String price="";
	public String location="";
	public String id="";
	public String state="";
	public String updated="";
	public String age="";
	public String username="";
	public String code="";
	public String opp_fname="";
	public String is_superlike = "";
	public String is_doublelike = "";
}
