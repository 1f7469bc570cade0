/*
 * Pairs a category name with a selected flag; the package-visible fields start as null and false.
 */
package app.utils;

public class CatModel {

    String catname;
    boolean isSel;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
