/*
 * Mutable record with public fields; strings start empty, flags false, the count zero.
 */
package app.utils;

public class AddLipVO {

    public String id = "", name = "", image_id = "", lip_image = "";
    public boolean isImagePosition = false, showPositionInList = false;
    public int imagesCount = 0;
}
