/*
 * Serializable holder for a single image string.
 */
package app.date;

import java.io.Serializable;

public class DateInfoBean implements Serializable 
{
	String image;
}
