/*
 * Plain bean for one group member, filled field by field through the setters with no validation,
 * so every field is null until set. Ages, coordinates and flags are kept as text exactly as
 * received, and callers must parse them before comparing or computing.
 */
package app.model;

import java.util.ArrayList;

import app.RelationVO;

/**
 * One member of a group (group_member_listing_with_matching.php / ..._without_matching.php
 * result[]). interestList holds the about_me_value entries.
 */
public class MembersData {

    private String name;
    private String image;
    private String userid;
    /**
     * Stored as text, and no value is interpreted here, so any check on it happens where it is
     * read.
     */
    private String can_open_profile;
    private String gender;
    private String set_gender;
    /**
     * Both bounds are strings; nothing here ensures the minimum is below the maximum or that
     * either one is numeric.
     */
    private String who_can_see_me_minage;
    private String who_can_see_me_maxage;
    private String ulocation;
    private String fname;
    private String age;
    /**
     * The spelling lattitude carries into getLattitude and setLattitude, so a rename must also
     * change every caller of the accessors.
     */
    private String lattitude;
    private String longitude;
    /**
     * Starts as null rather than as an empty list, so readers must check it before iterating.
     */
    private ArrayList<RelationVO> interestList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCan_open_profile() {
        return can_open_profile;
    }

    public void setCan_open_profile(String can_open_profile) {
        this.can_open_profile = can_open_profile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSet_gender() {
        return set_gender;
    }

    public void setSet_gender(String set_gender) {
        this.set_gender = set_gender;
    }

    public String getWho_can_see_me_minage() {
        return who_can_see_me_minage;
    }

    public void setWho_can_see_me_minage(String who_can_see_me_minage) {
        this.who_can_see_me_minage = who_can_see_me_minage;
    }

    public String getWho_can_see_me_maxage() {
        return who_can_see_me_maxage;
    }

    public void setWho_can_see_me_maxage(String who_can_see_me_maxage) {
        this.who_can_see_me_maxage = who_can_see_me_maxage;
    }

    public String getUlocation() {
        return ulocation;
    }

    public void setUlocation(String ulocation) {
        this.ulocation = ulocation;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored list itself, so changes made through it change this member.
     */
    public ArrayList<RelationVO> getInterestList() {
        return interestList;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show up here.
     */
    public void setInterestList(ArrayList<RelationVO> interestList) {
        this.interestList = interestList;
    }
}
