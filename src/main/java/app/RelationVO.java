/*
 * Holds one selectable option: an English name, a Hebrew name, an id and a selection flag. listOf
 * builds a list of them from a JSON array, and Parcelable support lets an option be flattened into
 * a Parcel and rebuilt through CREATOR. The no-argument constructor leaves the strings null and
 * selection false.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationVO implements Parcelable {

    String relationName;
    String relatio_id;
    String rt_hebrew;

    public String getRt_hebrew() {
        return rt_hebrew;
    }

    public RelationVO() {
    }

    /** The choices of an about_me_value array (objects with rt_english, rt_hebrew and rt_id), unselected. */
    public static ArrayList<RelationVO> listOf(JSONArray jsArray) throws JSONException {
        // An empty array yields an empty list. A missing key makes getString throw JSONException,
        // so no partial list is returned.
        ArrayList<RelationVO> listArrays = new ArrayList<RelationVO>();
        for (int ij = 0; ij < jsArray.length(); ij++) {
            JSONObject jDatas = jsArray.getJSONObject(ij);
            RelationVO relationVO = new RelationVO();
            // Set explicitly so each parsed choice starts unselected.
            relationVO.setSelection(false);
            relationVO.setRelationName(jDatas.getString("rt_english"));
            relationVO.setRt_hebrew(jDatas.getString("rt_hebrew"));
            relationVO.setRelatio_id(jDatas.getString("rt_id"));
            listArrays.add(relationVO);
        }
        return listArrays;
    }

    public void setRt_hebrew(String rt_hebrew) {
        this.rt_hebrew = rt_hebrew;
    }

    public static Creator<RelationVO> getCREATOR() {
        return CREATOR;
    }

    boolean selection;

    /**
     * Parameter order is name, Hebrew name, selection, id, which differs from the field order, so
     * arguments of the same type are easy to swap.
     */
    public RelationVO(String relationName, String rt_hebrew, boolean selection, String relatio_id) {
        this.relationName = relationName;
        this.selection = selection;
        this.relatio_id = relatio_id;
        this.rt_hebrew = rt_hebrew;
    }

    public static final Creator<RelationVO> CREATOR = new Creator<RelationVO>() {
        @Override
        public RelationVO createFromParcel(Parcel in) {
            return new RelationVO(in);
        }

        @Override
        public RelationVO[] newArray(int size) {
            return new RelationVO[size];
        }
    };

    /**
     * Reads name, id and the selection byte in the same order writeToParcel writes them. Any
     * non-zero byte counts as selected.
     */
    protected RelationVO(Parcel in) {
        this.relationName = in.readString();
        this.relatio_id = in.readString();
        this.selection = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.relationName);
        parcel.writeString(this.relatio_id);
        // The selection flag is stored as byte 1 or 0.
        parcel.writeByte((byte) (this.selection ? 1 : 0));
    }


    public String getRelatio_id() {
        return relatio_id;
    }

    public void setRelatio_id(String relatio_id) {
        this.relatio_id = relatio_id;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

}
