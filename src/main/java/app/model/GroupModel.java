package app.model;

/**
 * One group of the group lists (group_lists.php result[]). The fragments fill it through the
 * setters and keep the list as Gson JSON in the "GroupModel" preferences.
 */
public class GroupModel {

    private String id;
    private String name;
    private String image;
    // Latest_Stories_Total_Count
    private String member;
    // "message" of the first of Latest_Stories, or "" for a group without stories
    private String grpstoryfirstimg;
    // "1" when the user is a member
    private String isMember;
    private String age;
    private String desc;
    private String gender;
    private String distance;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getGrpstoryfirstimg() {
        return grpstoryfirstimg;
    }

    public void setGrpstoryfirstimg(String grpstoryfirstimg) {
        this.grpstoryfirstimg = grpstoryfirstimg;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
