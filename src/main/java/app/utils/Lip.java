/*
 * Holds one alert as four strings with plain getters and setters: a name, hebrew and english
 * strings, and a condition that getAlertCondition also reads as a number.
 */
package app.utils;

public class Lip {
	private String alert_name;

	private String alert_hebrew;

	private String alert_english;

	private String alert_condition;

	public String getAlert_name() {
		return alert_name;
	}

	public void setAlert_name(String alert_name) {
		this.alert_name = alert_name;
	}

	public String getAlert_hebrew() {
		return alert_hebrew;
	}

	public void setAlert_hebrew(String alert_hebrew) {
		this.alert_hebrew = alert_hebrew;
	}

	public String getAlert_english() {
		return alert_english;
	}

	public void setAlert_english(String alert_english) {
		this.alert_english = alert_english;
	}

	public String getAlert_condition() {
		return alert_condition;
	}

	public void setAlert_condition(String alert_condition) {
		this.alert_condition = alert_condition;
	}

	@Override
	public String toString() {
		return "ClassPojo [alert_name = " + alert_name
				+ ", alert_hebrew = " + alert_hebrew
				+ ", alert_english = " + alert_english + ", alert_condition = "
				+ alert_condition + "]";
	}
	/**
	 * Parses alert_condition as a base-10 int: "3" gives 3, while null, empty or "abc" throw
	 * inside and give the default 0.
	 */
	public int getAlertCondition(){
		int i = 0;
		try{
			i = Integer.parseInt(alert_condition);
		}catch(Exception e){
			
		}
		return i;
	}
}
